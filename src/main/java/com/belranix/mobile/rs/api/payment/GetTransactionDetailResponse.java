/*
 * Reply to a transaction detail request, adding one TransactionDetail under "txd" to the
 * ZnapResponse fields.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.TransactionDetail;
import lombok.Getter;
import lombok.Setter;

/**
 * Transaction detail response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class GetTransactionDetailResponse extends ZnapResponse {
  private static final long serialVersionUID = 2008103458921619800L;

  /**
   * Left unset, it stays null and the "txd" key is absent from the JSON.
   */
  @JsonProperty("txd")
  private TransactionDetail txDetail;

}
