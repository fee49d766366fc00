/*
 * Unchecked Spring REST client exception that carries the ZnapResponse it was raised for, so
 * handlers can read it back through getZnapResponse.
 */
package com.belranix.znap.delib.v4;

import com.belranix.mobile.rs.ZnapResponse;

import java.io.Serializable;

import org.springframework.web.client.RestClientException;

public class RsApiException extends RestClientException implements Serializable {
  private static final long serialVersionUID = 1L;
  private final ZnapResponse znapResponse;

  /**
   * Uses the response's simple class name as the message, so a null response throws
   * NullPointerException here; the same holds at 116.
   */
  public RsApiException(ZnapResponse znapResponse) {
    super(znapResponse.getClass().getSimpleName());
    this.znapResponse = znapResponse;
  }
  /**
   * A null response is accepted here, since it is only stored.
   */
  public RsApiException(ZnapResponse znapResponse, String detailMessage) {
    super(detailMessage);
    this.znapResponse = znapResponse;
  }
  
  public RsApiException(ZnapResponse znapResponse, Throwable throwable) {
    super(znapResponse.getClass().getSimpleName(), throwable);
    this.znapResponse = znapResponse;
  }

  public RsApiException(ZnapResponse znapResponse, String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
    this.znapResponse = znapResponse;
  }

  public ZnapResponse getZnapResponse() {
    return znapResponse;
  }
}
