/*
 * Payment reply carrying the PaymentResponse fields plus a one-time token and key, an address
 * ("ad") and a user-exists flag ("ue"); Lombok writes the accessors and null fields are omitted
 * from JSON.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.component.Address;
import lombok.Getter;
import lombok.Setter;

/**
 * Response class for gateway mode payment
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModePaymentResponse extends PaymentResponse implements OneTimeSecuredData {
  private static final long serialVersionUID = 6190786314908906512L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

  @JsonProperty("ad")
  private Address address;

  /**
   * Boxed Boolean: when unset it stays null and is dropped from the JSON rather than sent as
   * false.
   */
  @JsonProperty("ue")
  private Boolean userExists;

}
