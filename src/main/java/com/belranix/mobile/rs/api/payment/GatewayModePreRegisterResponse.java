/*
 * Reply to a gateway-mode pre-registration that carries only a one-time token and key on top of
 * the ZnapResponse fields; Lombok generates the getters and setters, Jackson ignores unknown
 * properties when reading and skips null fields when writing.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import lombok.Getter;
import lombok.Setter;

/**
 * Response object for gateway mode user pre register
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GatewayModePreRegisterResponse extends ZnapResponse implements OneTimeSecuredData {
  private static final long serialVersionUID = -4986216449398287278L;

  @JsonProperty("oneTimeToken")
  private String oneTimeToken;

  @JsonProperty("oneTimeKey")
  private String oneTimeKey;

}
