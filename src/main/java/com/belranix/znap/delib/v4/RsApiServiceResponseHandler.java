package com.belranix.znap.delib.v4;

import com.belranix.mobile.rs.ZnapResponse;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * Receives the outcome of an RsApiServiceCall. RsApiManager_ posts the callbacks that carry this
 * handler to the main thread.
 */
public interface RsApiServiceResponseHandler {

    /**
     * <p>
     * <b> onServerException </b> triggered when the server can process the request but returns an exception result. </p>
     *
     * @param znapResponse {@link ZnapResponse}
     */
    public void onServerException(ZnapResponse znapResponse);

    /**
     * <p>
     * <b> onClientError </b> triggered when the server can't process the request and returns a 4xx result. <br/>
     * </p>
     *
     * @param exception {@link HttpClientErrorException}
     */
    public void onClientError(HttpClientErrorException exception);

    /**
     * <p>
     * <b> onServerError </b> triggered when the server can't process the request and returns a 5xx result. <br/>
     * </p>
     *
     * @param exception {@link HttpServerErrorException}
     */
    public void onServerError(HttpServerErrorException exception);

    /**
     * <p>
     * <b> onSuccess </b> triggered when the server processes the request successfully, <br/>
     * the payload is available through "{@link ZnapResponse#getData()}". </p>
     *
     * @param znapResponse {@link ZnapResponse}
     */
    public void onSuccess(ZnapResponse znapResponse);

    /**
     * <p>
     * <b> onError </b> triggered when no response could be obtained, such as when the device is offline <br/>
     * or the server can't be reached. </p>
     *
     * @param throwable  {@link Throwable}
     */
    public void onError(Throwable throwable);

}
