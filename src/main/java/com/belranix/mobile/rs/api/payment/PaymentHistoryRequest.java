/*
 * Filter for a payment history query: optional reference, receive code, time range, amount range,
 * merchant name and currency, plus paging, sort order and sort column, a payment type and lists of
 * transaction types and statuses. Boxed fields stay null when the client leaves them out, and
 * NON_NULL keeps them out of any JSON this object writes.
 */
package com.belranix.mobile.rs.api.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;
import com.belranix.core.type.TransactionType;
import com.belranix.core.type.TxOrderType;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.util.pagination.SortingOrder;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Request for payment history with simple filter
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Setter
@Getter
public class PaymentHistoryRequest extends ZnapRequest {
  private static final long serialVersionUID = -8180985485711211853L;

  @JsonProperty("tr")
  private String txReference;

  @JsonProperty("rc")
  private String receiveCode;

  @JsonProperty("f")
  private Long from;

  @JsonProperty("t")
  private Long to;

  @JsonProperty("fa")
  private BigDecimal fromAmt;

  @JsonProperty("ta")
  private BigDecimal toAmt;

  @JsonProperty("mn")
  private String merchantName;

  @JsonProperty("cc")
  private String currencyCode;

  @JsonProperty("sip")
  private Integer startIdxPaging;

  @JsonProperty("mr")
  private Integer maxResult;

  @JsonProperty("ro")
  private SortingOrder resultOrdering;

  @JsonProperty("cl")
  private TxOrderType column;

  /**
   * A primitive char, so it is never null: when absent it holds the zero char, and NON_NULL still
   * writes it.
   */
  @JsonProperty("pt")
  private char paymentType;

  @JsonProperty("tt-l")
  private List<TransactionType> txTypeList;

  @JsonProperty("ts-l")
  private List<TransactionStatus> txStatusList;

}
