/*
 * Result of a payment: the ZnapInfoResponse fields plus the transaction reference ("r") and status
 * ("s"); GatewayModePaymentResponse extends it with one-time data and an address, Lombok generates
 * the accessors and null fields are left out of the JSON.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;
import lombok.Getter;
import lombok.Setter;

/**
 * Response class for payment
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class PaymentResponse extends ZnapInfoResponse {
  private static final long serialVersionUID = 8456265532726726828L;

  /**
   * Transaction Reference Id
   */
  @JsonProperty("r")
  private String txReference;

  /**
   * Transaction Status
   */
  @JsonProperty("s")
  private TransactionStatus txStatus;

}
