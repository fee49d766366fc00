/*
 * Serializable pairing of a service description with the handler for its response, used as a queue
 * entry by RsApiRequestQueueManager.
 */
package com.belranix.znap.delib.sellatia;

import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;

import java.io.Serializable;

public class RsApiServiceCall implements Serializable {

  private static final long serialVersionUID = 1L;
  
  
  /**
   * Both fields can be replaced after construction through the setters.
   */
  private RsApiServiceInfo info;
  private RsApiServiceResponseHandler responseHandler;
  
  
  public RsApiServiceCall(RsApiServiceInfo info,
      RsApiServiceResponseHandler handler) {
    this.info = info;
    this.responseHandler = handler;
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
  public void setResponseHandler(RsApiServiceResponseHandler handler) {
    this.responseHandler = handler;
  }
}
