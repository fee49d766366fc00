/*
 * Holds the amounts of a calculation for JSON exchange: a currency code; original, final and final
 * payable amounts; a tax-inclusive flag; a discounted unit price; and three lists of
 * CalculationDetail entries. No arithmetic happens in this class. Every amount is stored as given,
 * so relations among them are set by whoever builds the object.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Calculation implements Serializable {
    private static final long serialVersionUID = -3958492136798673036L;

    @JsonProperty("ccy")
    private String currencyCode;

    /**
     * originalAmount, finalAmount and finalPayableAmount are separate BigDecimals; for example, an
     * original of 100 with a discount of 10 is not turned into a final of 90 here, so the producer
     * must set each one.
     */
    @JsonProperty("oa")
    private BigDecimal originalAmount;

    @JsonProperty("fa")
    private BigDecimal finalAmount;

    /**
     * The three lists share the CalculationDetail element type but sit under different keys, so an
     * entry's meaning comes from which list holds it. Each list may be null and is then omitted.
     */
    @JsonProperty("bd-l")
    private List<CalculationDetail> breakdowns;

    @JsonProperty("ccid-l")
    private List<CalculationDetail> conditionalCalculation;

    @JsonProperty("ids-l")
    private List<CalculationDetail> itemDiscounts;

    @JsonProperty("dup")
    private BigDecimal discountedUnitPrice;

    @JsonProperty("fpa")
    private BigDecimal finalPayableAmount;

    /**
     * Boxed flag; null is distinct from false, and unboxing it without a check throws
     * NullPointerException.
     */
    @JsonProperty("ti")
    private Boolean taxInclusive;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(BigDecimal finalAmount) {
        this.finalAmount = finalAmount;
    }

    public BigDecimal getFinalPayableAmount() {
        return finalPayableAmount;
    }

    public void setFinalPayableAmount(BigDecimal finalPayableAmount) {
        this.finalPayableAmount = finalPayableAmount;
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

    public BigDecimal getDiscountedUnitPrice() {
        return discountedUnitPrice;
    }

    public void setDiscountedUnitPrice(BigDecimal discountedUnitPrice) {
        this.discountedUnitPrice = discountedUnitPrice;
    }
}
