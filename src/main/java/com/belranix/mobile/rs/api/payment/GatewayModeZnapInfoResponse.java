/*
 * Gateway-mode info reply: the ZnapInfoResponse fields plus a one-time token and key.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import lombok.Getter;
import lombok.Setter;

/**
 * Response class for gateway mode znap info
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModeZnapInfoResponse extends ZnapInfoResponse implements OneTimeSecuredData {
  private static final long serialVersionUID = 6190786314908906512L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  /**
   * Like the token, it stays null until set and is then left out of the JSON under the class-level
   * NON_NULL rule.
   */
  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

}
