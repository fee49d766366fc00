/*
 * Summarizes one scheduled transaction for the client: merchant name, scheduled date, status, card
 * alias, total amount and a QR label, each bound to a short JSON key. The fields are plain stored
 * values. Unknown keys are ignored on read, and nulls are omitted on write.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.TransactionStatus;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScheduledTransaction implements Serializable {

    private static final long serialVersionUID = 911045207670153296L;

    @JsonProperty("mn")
    private String merchantName;

    /**
     * The date is kept as free text, with no format parsed or checked here, so whatever string the
     * producer sets reaches the client unchanged.
     */
    @JsonProperty("sd")
    private String scheduledDate;

    /**
     * TransactionStatus comes from the core type package, so its JSON form is whatever that type
     * defines.
     */
    @JsonProperty("ts")
    private TransactionStatus transactionStatus;

    @JsonProperty("ca")
    private String cardAlias;

    /**
     * BigDecimal keeps the exact amount and its scale in memory; for example, 12.50 stays 12.50
     * instead of becoming 12.5.
     */
    @JsonProperty("ta")
    private BigDecimal totalAmount;

    @JsonProperty("qrl")
    private String qrLabel;

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getCardAlias() {
        return cardAlias;
    }

    public void setCardAlias(String cardAlias) {
        this.cardAlias = cardAlias;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getQrLabel() {
        return qrLabel;
    }

    public void setQrLabel(String qrLabel) {
        this.qrLabel = qrLabel;
    }
}
