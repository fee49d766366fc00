/*
 * Page of payment history results: on top of the ZnapInfoResponse fields it carries the
 * transactions ("tx-l"), a transaction count ("txc"), a total record count ("trc") and a total
 * nominal amount ("tna").
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.component.Transaction;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Response for payment history
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class PaymentHistoryResponse extends ZnapInfoResponse {
  private static final long serialVersionUID = -2429577402976606781L;

  @JsonProperty("tx-l")
  private List<Transaction> txList;

  @JsonProperty("txc")
  private Long txCount;

  @JsonProperty("trc")
  private Long totalRecordCount;

  /**
   * BigDecimal keeps the total amount exact in decimal, with no binary floating-point rounding.
   */
  @JsonProperty("tna")
  private BigDecimal totalNominalAmt;

}
