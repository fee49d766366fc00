/*
 * Request for one transaction's detail, identified by the transaction reference sent under the
 * short key "r" alongside the ZnapRequest fields; nulls are not written and unknown keys are
 * ignored.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import lombok.Getter;
import lombok.Setter;

/**
 * Request to get transaction detail
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Setter
@Getter
public class GetTransactionDetailRequest extends ZnapRequest {
  private static final long serialVersionUID = 4815913792608097651L;


  @JsonProperty("r")
  private String txReference;

}
