/*
 * Request to acknowledge a payment result that adds a one-time token and key, both sent under
 * their full names, to the PaymentResultRequest fields; unknown incoming JSON properties are
 * ignored and null ones are not written.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import lombok.Getter;
import lombok.Setter;

/**
 * Request class for gateway mode acknowledge payment result
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModePaymentResultRequest extends PaymentResultRequest implements OneTimeSecuredData {
  private static final long serialVersionUID = 4959160766097879485L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

}
