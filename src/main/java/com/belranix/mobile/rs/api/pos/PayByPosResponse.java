/*
 * Response to a POS payment that adds a currency, a per-transaction limit, a transaction reference
 * and a status to ZnapResponse, each mapped by Jackson to a short JSON key.
 */
package com.belranix.mobile.rs.api.pos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;
import com.belranix.mobile.rs.ZnapResponse;

import java.math.BigDecimal;

/**
 * Null fields are omitted from the JSON, so a client must treat every field here as optional, and
 * unknown keys are ignored on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayByPosResponse extends ZnapResponse {

    private static final long serialVersionUID = -8586318634722554300L;

    @JsonProperty("c")
    private String currency;

    /**
     * BigDecimal keeps the limit's decimal digits exactly, e.g. 99.95 stays 99.95 instead of
     * becoming a binary float.
     */
    @JsonProperty("ptl")
    private BigDecimal perTransactionLimit;

    @JsonProperty("txr")
    private String txRef;

    /**
     * Status goes under key s here, while PosPollTxResultResponse puts the same TransactionStatus
     * type under txs.
     */
    @JsonProperty("s")
    private TransactionStatus txStatus;

    public String getTxRef() {
        return txRef;
    }

    public void setTxRef(String txRef) {
        this.txRef = txRef;
    }

    public TransactionStatus getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(TransactionStatus txStatus) {
        this.txStatus = txStatus;
    }

    public BigDecimal getPerTransactionLimit() {
        return perTransactionLimit;
    }

    public void setPerTransactionLimit(BigDecimal perTransactionLimit) {
        this.perTransactionLimit = perTransactionLimit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
