/*
 * Request for a user pre-registration in gateway mode that adds a one-time token and key to the
 * ZnapRequest fields, plus the source application as an AppType under "src".
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AppType;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import lombok.Getter;
import lombok.Setter;

/**
 * Request object for gateway mode user pre register
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Setter
@Getter
public class GatewayModePreRegisterRequest extends ZnapRequest implements OneTimeSecuredData {
  private static final long serialVersionUID = -6307118391073892218L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

  /**
   * Null when the client sends no "src", and then omitted from any JSON this object writes.
   */
  @JsonProperty("src")
  private AppType sourceApp;

}
