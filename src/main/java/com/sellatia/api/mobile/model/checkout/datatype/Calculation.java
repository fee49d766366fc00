/*
 * Serializable bean for the amounts of a checkout: a currency, an original and a final amount, a
 * tax flag, and three lists of CalculationDetail lines. It does no arithmetic, and nothing here
 * ties finalAmount to originalAmount or to the lists, so whoever fills it must keep them
 * consistent.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * Amounts of a checkout or payment. Amounts are decimal strings.
 */
public class Calculation implements Serializable {

    private static final long serialVersionUID = 5231794034740510920L;

    private String currencyCode;
    /**
     * These amounts are decimal strings, so comparing them as text misorders values; for example,
     * "9.50" sorts after "10.00". Parse them to BigDecimal first.
     */
    private String originalAmount;
    private String finalAmount;
    /**
     * Boxed, so it can be null when unset, and unboxing it into a boolean then throws
     * NullPointerException.
     */
    private Boolean taxInclusive;
    private List<CalculationDetail> breakdowns;
    /**
     * The three lists share the CalculationDetail type, so only the field a line sits in tells
     * which list it belongs to.
     */
    private List<CalculationDetail> conditionalCalculation;
    private List<CalculationDetail> itemDiscounts;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public Boolean getTaxInclusive() {
        return taxInclusive;
    }

    public void setTaxInclusive(Boolean taxInclusive) {
        this.taxInclusive = taxInclusive;
    }

    public List<CalculationDetail> getBreakdowns() {
        return breakdowns;
    }

    public void setBreakdowns(List<CalculationDetail> breakdowns) {
        this.breakdowns = breakdowns;
    }

    public List<CalculationDetail> getConditionalCalculation() {
        return conditionalCalculation;
    }

    public void setConditionalCalculation(List<CalculationDetail> conditionalCalculation) {
        this.conditionalCalculation = conditionalCalculation;
    }

    public List<CalculationDetail> getItemDiscounts() {
        return itemDiscounts;
    }

    public void setItemDiscounts(List<CalculationDetail> itemDiscounts) {
        this.itemDiscounts = itemDiscounts;
    }
}
