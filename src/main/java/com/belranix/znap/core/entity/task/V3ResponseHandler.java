/*
 * Forwards v3 service callbacks to a GeneralApiTask: success data goes to doResponse, server
 * exceptions to doException and other errors to doError.
 */
package com.belranix.znap.core.entity.task;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.ServiceResponseHandler;

import java.io.Serializable;
import java.util.Map;

class V3ResponseHandler implements ServiceResponseHandler, Serializable {
    private static final long serialVersionUID = 1L;
    private final GeneralApiTask task;
    
    public V3ResponseHandler(final GeneralApiTask task) {
        super();
        this.task = task;
    }
    
    @Override
    public void onSuccess(final String data) {
        this.task.doResponse(data);
    }
    
    @Override
    public void onServerException(final int errorCode, final String errorMessage, final Map<String, String> nameValuePairs) {
        // The server message is passed twice: inside the ZnapException and as a separate argument.
        this.task.doException(new ZnapException(errorCode, errorMessage, nameValuePairs), errorMessage);
    }
    
    @Override
    public void onError(final Throwable error) {
        this.task.doError(error);
    }
}
