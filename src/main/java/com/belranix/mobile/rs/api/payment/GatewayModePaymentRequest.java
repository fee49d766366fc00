/*
 * Extends PaymentRequest with the one-time token and key of OneTimeSecuredData. Lombok generates
 * the getters and setters that satisfy that interface, and Jackson writes the two fields under the
 * same names, omitting nulls.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import lombok.Getter;
import lombok.Setter;

/**
 * Request class for gateway mode payment
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModePaymentRequest extends PaymentRequest implements OneTimeSecuredData {

  private static final long serialVersionUID = -451134430210397692L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;
}
