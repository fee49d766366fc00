/*
 * Reply to a payment result acknowledgement: the PaymentResultResponse fields plus a one-time
 * token and key.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import lombok.Getter;
import lombok.Setter;

/**
 * Response class for gateway mode acknowledge payment result
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModePaymentResultResponse extends PaymentResultResponse implements OneTimeSecuredData {
  /**
   * Same value as in GatewayModePaymentResponse and GatewayModeZnapInfoResponse; Java
   * serialization also matches on class name, so the equal numbers do not clash.
   */
  private static final long serialVersionUID = 6190786314908906512L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

}
