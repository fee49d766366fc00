/*
 * Response that reports one transaction's result, with currency, amount, original amount,
 * reference, status and a record timestamp, each under a short JSON key through Jackson.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ZnapResponse;

import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PosPollTxResultResponse extends ZnapResponse {

    private static final long serialVersionUID = -5400371591510527177L;

    @JsonProperty("c")
    private String currency;

    @JsonProperty("a")
    private BigDecimal amount;

    /**
     * Both amounts travel side by side under a and oa, and nothing here derives one from the
     * other, so they may differ, e.g. a of 80.00 against oa of 100.00.
     */
    @JsonProperty("oa")
    private BigDecimal originalAmount;

    @JsonProperty("txr")
    private String txRef;

    /**
     * Status uses key txs here, whereas PayByPosResponse sends the same TransactionStatus type
     * under s.
     */
    @JsonProperty("txs")
    private TransactionStatus txStatus;

    /**
     * A boxed Long under rt, omitted when null, and the class defines no unit for it.
     */
    @JsonProperty("rt")
    private Long recordTs;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getTxRef() {
        return txRef;
    }

    public void setTxRef(String txRef) {
        this.txRef = txRef;
    }

    public Long getRecordTs() {
        return recordTs;
    }

    public void setRecordTs(Long recordTs) {
        this.recordTs = recordTs;
    }

    public TransactionStatus getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(TransactionStatus txStatus) {
        this.txStatus = txStatus;
    }
}
