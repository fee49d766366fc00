/*
 * Gateway-mode info request that extends ZnapInfoRequest with a one-time token and key, an address
 * under "ad" and an account number under "an".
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
 * Request class for gateway mode znap info
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModeZnapInfoRequest extends ZnapInfoRequest implements OneTimeSecuredData {
  private static final long serialVersionUID = 4959160766097879485L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

  @JsonProperty("ad")
  private Address address;

  /**
   * Written by hand; Lombok sees a method with this name and does not generate its own, so this
   * one is what Jackson and callers use.
   */
  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  @JsonProperty("an")
  private String accountNumber;

}
