/*
 * Response carrying payment results in three independent parts: authorization codes under acs,
 * TransactionStatus values under res, and a count under c. Jackson ignores unknown keys on input
 * and omits any part left null on output.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ZnapResponse;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentResultResponse extends ZnapResponse {
  private static final long serialVersionUID = -3941236513073472249L;
  @JsonProperty("acs")
  private Map<String, String> txAuthCodes;

  @JsonProperty("res")
  private Map<String, TransactionStatus> txResults;

  /**
   * The count is a boxed Integer, so an unset count is omitted from the JSON instead of being sent
   * as zero. Nothing in this class ties it to the size of either map.
   */
  @JsonProperty("c")
  private Integer txCount;

  public Map<String, String>
    getTxAuthCodes() {
    return txAuthCodes;
  }

  public void
    setTxAuthCodes(Map<String, String> txAuthCodes) {
    this.txAuthCodes = txAuthCodes;
  }

  public Map<String, TransactionStatus>
    getTxResults() {
    return txResults;
  }

  public void
    setTxResults(Map<String, TransactionStatus> txResults) {
    this.txResults = txResults;
  }

  public Integer getTxCount() {
    return txCount;
  }

  public void setTxCount(Integer txCount) {
    this.txCount = txCount;
  }

}
