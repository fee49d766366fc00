/*
 * A queued unit of work that pairs a service description with the handler its results go to;
 * RsApiRequestQueueManager queues it and RsApiManager.processCall receives it.
 */
package com.belranix.znap.delib.v4;

import java.io.Serializable;

public class RsApiServiceCall implements Serializable {

    private static final long serialVersionUID = 1L;

    private RsApiServiceInfo info;
    /**
     * Not transient, so serializing a call throws NotSerializableException unless the handler
     * object is itself serializable.
     */
    private RsApiServiceResponseHandler responseHandler;

    public RsApiServiceCall(RsApiServiceInfo info, RsApiServiceResponseHandler responseHandler) {
        this.info = info;
        this.responseHandler = responseHandler;
    }

    public RsApiServiceInfo getInfo() {
        return info;
    }

    public void setInfo(RsApiServiceInfo info) {
        this.info = info;
    }

    public RsApiServiceResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public void setResponseHandler(RsApiServiceResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

}
