/*
 * Serializable breakdown of one payment's amounts across payer, nominal, original and receiver
 * sides: currencies, commission and exchange rates, discounts, a handling fee, tax, and the final
 * payer and receiver amounts. Every accessor plainly reads or writes one field. Nothing is
 * computed here, so a rate and the amount beside it can disagree unless the code that fills the
 * object keeps them in step. Currencies are Strings, not java.util.Currency, so no currency code
 * is checked.
 */
package com.belranix.transaction;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentStructureDTO implements Serializable {
    private static final long serialVersionUID = 1948563179200855837L;
    private String payerCurrency;
    /**
     * Rates and their amounts are separate fields; setting payerCommissionRate to 0.02, for
     * example, leaves payerCommission as it was.
     */
    private BigDecimal payerCommissionRate;
    private BigDecimal payerCommission;
    private BigDecimal payerExchangeRate;
    private BigDecimal payerExchangeCommissionRate;
    private BigDecimal payerExchangeCommission;
    
    private String nominalCurrency;
    /**
     * BigDecimal keeps the scale it was given, so 10.5 and 10.50 are unequal under equals even
     * though compareTo returns zero.
     */
    private BigDecimal nominalAmount;
    private BigDecimal originalAmount;
    /**
     * Discounts and the handling fee are independent of nominalAmount and originalAmount; nothing
     * here adds or subtracts them.
     */
    private BigDecimal znapDiscountAmount;
    private BigDecimal merchantDiscountAmount;
    private BigDecimal handlingFeeAmount;

    /**
     * A standalone currency string; it need not match nominalCurrency or receiverCurrency.
     */
    private String originalCurrency;
    private String receiverCurrency;
    private BigDecimal receiverCommissionRate;
    private BigDecimal receiverCommission;
    private BigDecimal receiverExchangeRate;
    private BigDecimal receiverExchangeCommissionRate;
    private BigDecimal receiverExchangeCommission;
    
    /**
     * Final amounts are stored as set, not derived from the rates and commissions above.
     */
    private BigDecimal payerAmount;
    private BigDecimal receiverAmount;
    
    private BigDecimal taxAmount;
    /**
     * A boxed Boolean, so unset is null and differs from false; unboxing null into a boolean
     * throws NullPointerException.
     */
    private Boolean taxInclusive;
    
    public String getPayerCurrency() {
        return payerCurrency;
    }
    public void setPayerCurrency(String payerCurrency) {
        this.payerCurrency = payerCurrency;
    }
    public BigDecimal getPayerCommissionRate() {
        return payerCommissionRate;
    }
    public void setPayerCommissionRate(BigDecimal payerCommissionRate) {
        this.payerCommissionRate = payerCommissionRate;
    }
    public BigDecimal getPayerCommission() {
        return payerCommission;
    }
    public void setPayerCommission(BigDecimal payerCommission) {
        this.payerCommission = payerCommission;
    }
    public BigDecimal getPayerExchangeRate() {
        return payerExchangeRate;
    }
    public void setPayerExchangeRate(BigDecimal payerExchangeRate) {
        this.payerExchangeRate = payerExchangeRate;
    }
    public BigDecimal getPayerExchangeCommissionRate() {
        return payerExchangeCommissionRate;
    }
    public void setPayerExchangeCommissionRate(BigDecimal payerExchangeCommissionRate) {
        this.payerExchangeCommissionRate = payerExchangeCommissionRate;
    }
    public BigDecimal getPayerExchangeCommission() {
        return payerExchangeCommission;
    }
    public void setPayerExchangeCommission(BigDecimal payerExchangeCommission) {
        this.payerExchangeCommission = payerExchangeCommission;
    }
    public String getNominalCurrency() {
        return nominalCurrency;
    }
    public void setNominalCurrency(String nominalCurrency) {
        this.nominalCurrency = nominalCurrency;
    }
    public BigDecimal getNominalAmount() {
        return nominalAmount;
    }
    public void setNominalAmount(BigDecimal nominalAmount) {
        this.nominalAmount = nominalAmount;
    }
    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }
    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }
    /**
     * The getter and setter pass the same BigDecimal instance through; BigDecimal is immutable, so
     * sharing it cannot change this object's value.
     */
    public BigDecimal getZnapDiscountAmount() {
        return znapDiscountAmount;
    }
    public void setZnapDiscountAmount(BigDecimal znapDiscountAmount) {
        this.znapDiscountAmount = znapDiscountAmount;
    }
    public BigDecimal getMerchantDiscountAmount() {
        return merchantDiscountAmount;
    }
    public void setMerchantDiscountAmount(BigDecimal merchantDiscountAmount) {
        this.merchantDiscountAmount = merchantDiscountAmount;
    }
    public BigDecimal getHandlingFeeAmount() {
        return handlingFeeAmount;
    }
    public void setHandlingFeeAmount(BigDecimal handlingFeeAmount) {
        this.handlingFeeAmount = handlingFeeAmount;
    }
    public String getOriginalCurrency() {
        return originalCurrency;
    }
    public void setOriginalCurrency(String originalCurrency) {
        this.originalCurrency = originalCurrency;
    }
    public String getReceiverCurrency() {
        return receiverCurrency;
    }
    public void setReceiverCurrency(String receiverCurrency) {
        this.receiverCurrency = receiverCurrency;
    }
    public BigDecimal getReceiverCommissionRate() {
        return receiverCommissionRate;
    }
    public void setReceiverCommissionRate(BigDecimal receiverCommissionRate) {
        this.receiverCommissionRate = receiverCommissionRate;
    }
    public BigDecimal getReceiverCommission() {
        return receiverCommission;
    }
    public void setReceiverCommission(BigDecimal receiverCommission) {
        this.receiverCommission = receiverCommission;
    }
    public BigDecimal getReceiverExchangeRate() {
        return receiverExchangeRate;
    }
    public void setReceiverExchangeRate(BigDecimal receiverExchangeRate) {
        this.receiverExchangeRate = receiverExchangeRate;
    }
    public BigDecimal getReceiverExchangeCommissionRate() {
        return receiverExchangeCommissionRate;
    }
    public void setReceiverExchangeCommissionRate(BigDecimal receiverExchangeCommissionRate) {
        this.receiverExchangeCommissionRate = receiverExchangeCommissionRate;
    }
    public BigDecimal getReceiverExchangeCommission() {
        return receiverExchangeCommission;
    }
    public void setReceiverExchangeCommission(BigDecimal receiverExchangeCommission) {
        this.receiverExchangeCommission = receiverExchangeCommission;
    }
    public BigDecimal getPayerAmount() {
        return payerAmount;
    }
    public void setPayerAmount(BigDecimal payerAmount) {
        this.payerAmount = payerAmount;
    }
    /**
     * Returns null until set, and is never compared with payerAmount or the receiver rates.
     */
    public BigDecimal getReceiverAmount() {
        return receiverAmount;
    }
    public void setReceiverAmount(BigDecimal receiverAmount) {
        this.receiverAmount = receiverAmount;
    }
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }
    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }
    /**
     * Named with get rather than is because the field is a Boolean; JavaBeans allows the is-prefix
     * only for a primitive boolean.
     */
    public Boolean getTaxInclusive() {
        return taxInclusive;
    }
    public void setTaxInclusive(Boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
    }
}
