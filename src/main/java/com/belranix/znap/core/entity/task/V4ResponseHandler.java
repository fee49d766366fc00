/*
 * Adapts RS API callbacks onto a GeneralApiTask. A successful ZnapResponse goes to doResponse.
 * Each of the three server or HTTP failure kinds becomes a ZnapException passed to doException
 * together with a message, and any other error goes to doError.
 */
package com.belranix.znap.core.entity.task;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;

import java.io.Serializable;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

class V4ResponseHandler implements RsApiServiceResponseHandler, Serializable {
    private static final long serialVersionUID = 1L;
    private final GeneralApiTask task;
    
    public V4ResponseHandler(final GeneralApiTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void onSuccess(final ZnapResponse znapResponse) {
        this.task.doResponse(znapResponse);
    }
    
    @Override
    public void onServerException(final ZnapResponse znapResponse) {
        // For a server exception the message comes from the ZnapResponse itself.
        this.task.doException(new ZnapException(znapResponse), znapResponse.getErrorMessage());
    }
    
    @Override
    public void onClientError(final HttpClientErrorException clientError) {
        // For HTTP 4xx and 5xx errors the message passed along is the raw response body.
        this.task.doException(new ZnapException(clientError), clientError.getResponseBodyAsString());
    }
    
    @Override
    public void onServerError(final HttpServerErrorException serverError) {
        this.task.doException(new ZnapException(serverError), serverError.getResponseBodyAsString());
    }
    
    @Override
    public void onError(final Throwable error) {
        this.task.doError(error);
    }
}
