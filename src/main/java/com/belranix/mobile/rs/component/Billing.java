/*
 * Holds one bill for JSON exchange: identifiers and codes, a paid flag, paid, outstanding and
 * total amounts, partial-payment settings, and schedule, expiry and due dates. Each date appears
 * twice, as a Long and as a preformatted string, under separate keys. Accessors only read or
 * assign, so any consistency between these values is up to the code that fills them. Null fields
 * are omitted on write.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Billing implements Serializable {
    private static final long serialVersionUID = -3968193560228230939L;

    /**
     * Boxed Long, so an absent identifier reads as null rather than zero.
     */
    @JsonProperty("billid")
    private Long id;

    @JsonProperty("l")
    private String label;

    @JsonProperty("pc")
    private String payCode;

    @JsonProperty("an")
    private String accountNumber;

    @JsonProperty("bn")
    private String billNumber;

    /**
     * isPaid is not derived from the amounts; with billAmount 100 and paidAmount 100 it still
     * holds whatever was set, even null.
     */
    @JsonProperty("p")
    private Boolean isPaid;

    /**
     * These three BigDecimals are independent: for billAmount 100 and paidAmount 40,
     * outstandingAmount is not set to 60 here but stays whatever the payload or a setter gave.
     */
    @JsonProperty("pa")
    private BigDecimal paidAmount;

    @JsonProperty("oa")
    private BigDecimal outstandingAmount;

    @JsonProperty("ba")
    private BigDecimal billAmount;

    /**
     * allowPartial and partialMinimum are stored apart; nothing rejects a partialMinimum when
     * allowPartial is false or null, nor compares it with the outstanding amount.
     */
    @JsonProperty("ap")
    private Boolean allowPartial;

    @JsonProperty("pm")
    private BigDecimal partialMinimum;

    /**
     * Each Long date has a String twin below (ss, es, ds); setting one never updates the other, so
     * a change to a Long must be mirrored in its string by the caller.
     */
    @JsonProperty("sd")
    private Long scheduleDate;

    @JsonProperty("ed")
    private Long expiryDate;

    @JsonProperty("dd")
    private Long dueDate;

    @JsonProperty("ss")
    private String scheduleDateStr;

    @JsonProperty("es")
    private String expiryDateStr;

    @JsonProperty("ds")
    private String dueDateStr;

    /**
     * Boxed flag with no accessor logic; as with the others, null means the key was absent or is
     * omitted on write.
     */
    @JsonProperty("ans")
    private Boolean iqAnswer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Long getDueDate() {
        return dueDate;
    }

    public void setDueDate(Long dueDate) {
        this.dueDate = dueDate;
    }

    public Long getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getExpiryDateStr() {
        return expiryDateStr;
    }

    public void setExpiryDateStr(String expiryDateStr) {
        this.expiryDateStr = expiryDateStr;
    }

    public String getDueDateStr() {
        return dueDateStr;
    }

    public void setDueDateStr(String dueDateStr) {
        this.dueDateStr = dueDateStr;
    }

    public Boolean getIqAnswer() {
        return iqAnswer;
    }

    public void setIqAnswer(Boolean iqAnswer) {
        this.iqAnswer = iqAnswer;
    }

    public BigDecimal getPartialMinimum() {
        return partialMinimum;
    }

    public void setPartialMinimum(BigDecimal partialMinimum) {
        this.partialMinimum = partialMinimum;
    }

    public Boolean getAllowPartial() {
        return allowPartial;
    }

    public void setAllowPartial(Boolean allowPartial) {
        this.allowPartial = allowPartial;
    }

    public String getScheduleDateStr() {
        return scheduleDateStr;
    }

    public void setScheduleDateStr(String scheduleDateStr) {
        this.scheduleDateStr = scheduleDateStr;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public BigDecimal getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(BigDecimal outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }
}
