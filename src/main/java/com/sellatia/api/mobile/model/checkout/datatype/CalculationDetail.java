/*
 * Serializable bean for one calculation line, mixing string amounts with a BigDecimal, boxed
 * quantities, a time window in two forms and a string-to-string price map. Every field is a plain
 * get/set pair with no defaults, so unset fields read null.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * One line of a calculation (fee, discount, tax...), told apart by its symbol (see
 * CalculationBreakdownKeys). Amount, rate and the price map hold decimal strings.
 */
public class CalculationDetail implements Serializable {

    private static final long serialVersionUID = -2552814480545727292L;

    private String name;
    private String description;
    private String symbol;
    private String currencyCode;
    /**
     * amount and rate are strings. Parse them with new BigDecimal before arithmetic, and expect
     * NumberFormatException for text that is not a decimal.
     */
    private String amount;
    private String rate;
    /**
     * Unlike amount, this field is a BigDecimal, so compare values with compareTo: equals treats
     * 1.0 and 1.00 as different.
     */
    private BigDecimal anotherAmount;
    /**
     * The Integer and Long fields below are boxed and may be null; auto-unboxing a null one into
     * an int or long throws NullPointerException.
     */
    private Integer minQuantity;
    private Integer applicableQuantity;
    private Long timeFrom;
    private Long timeTo;
    /**
     * The string forms sit beside timeFrom and timeTo with no link between them, so setting one
     * form does not update the other.
     */
    private String timeFromString;
    private String timeToString;
    /**
     * Values are decimal strings like amount. The setter keeps the caller's map, so later changes
     * to it show through getPriceMap.
     */
    private Map<String, String> priceMap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public BigDecimal getAnotherAmount() {
        return anotherAmount;
    }

    public void setAnotherAmount(BigDecimal anotherAmount) {
        this.anotherAmount = anotherAmount;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getApplicableQuantity() {
        return applicableQuantity;
    }

    public void setApplicableQuantity(Integer applicableQuantity) {
        this.applicableQuantity = applicableQuantity;
    }

    public Long getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Long timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Long getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Long timeTo) {
        this.timeTo = timeTo;
    }

    public String getTimeFromString() {
        return timeFromString;
    }

    public void setTimeFromString(String timeFromString) {
        this.timeFromString = timeFromString;
    }

    public String getTimeToString() {
        return timeToString;
    }

    public void setTimeToString(String timeToString) {
        this.timeToString = timeToString;
    }

    public Map<String, String> getPriceMap() {
        return priceMap;
    }

    public void setPriceMap(Map<String, String> priceMap) {
        this.priceMap = priceMap;
    }
}
