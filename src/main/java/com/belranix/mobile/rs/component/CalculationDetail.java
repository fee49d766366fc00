/*
 * Carries the inputs of one calculation as a value object that can be written as JSON and as a
 * Java serialized stream, with no logic beyond getters and setters. Each field maps to a short
 * JSON key through @JsonProperty. Unknown keys in incoming JSON are ignored, and null fields are
 * left out of the output, so a partly filled instance round-trips as a smaller object. A Coupon
 * holds one of these under its "calcd" key.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.CalculationType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CalculationDetail implements Serializable {

	/**
	 * Change this only when the serialized form changes incompatibly, because Java deserialization
	 * rejects streams written with a different value.
	 */
	private static final long serialVersionUID = 1303013694745607516L;

	/**
	 * The short strings are the wire names: renaming the Java field leaves the JSON unchanged, but
	 * editing a key breaks readers of the old one, and keys must stay unique within the class.
	 */
	@JsonProperty("n")
	private String name;
	@JsonProperty("d")
	private String description;
	
	@JsonProperty("s")
	private String symbol;
	@JsonProperty("ccy")
	private String currencyCode;

	@JsonProperty("t")
	private CalculationType type;
	
	/**
	 * The numeric bounds and their string forms under "tfs" and "tts" are stored independently;
	 * setting one never updates the other, so callers that fill both must keep them in step.
	 */
	@JsonProperty("tf")
	private Long timeFrom;
	@JsonProperty("tt")
	private Long timeTo;
	
	@JsonProperty("tfs")
	private String timeFromString;
	@JsonProperty("tts")
	private String timeToString;

	@JsonProperty("r")
	private BigDecimal rate;
	
	@JsonProperty("a")
	private BigDecimal amount;
	
	@JsonProperty("minq")
	private Long minQuantity;
	
	/**
	 * BigDecimal.equals counts scale, so in a HashMap or in the LinkedHashMap Jackson builds by
	 * default, the keys 1.0 and 1.00 are two separate entries with separate prices.
	 */
	@JsonProperty("price-m")
	private Map<BigDecimal, BigDecimal> priceMap;
	
	@JsonProperty("aa")
	private BigDecimal anotherAmount;
	@JsonProperty("aq")
	private Integer applicableQuantity;
	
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

	public CalculationType getType() {
		return type;
	}

	public void setType(CalculationType type) {
		this.type = type;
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

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public Long getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(Long minQuantity) {
		this.minQuantity = minQuantity;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * Returns the stored map itself, so changes made through it show up in this object and in its
	 * next serialization.
	 */
	public Map<BigDecimal, BigDecimal> getPriceMap() {
		return priceMap;
	}

	public void setPriceMap(Map<BigDecimal, BigDecimal> priceMap) {
		this.priceMap = priceMap;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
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

	public BigDecimal getAnotherAmount() {
		return anotherAmount;
	}

	public void setAnotherAmount(BigDecimal anotherAmount) {
		this.anotherAmount = anotherAmount;
	}

	public Integer getApplicableQuantity() {
		return applicableQuantity;
	}

	public void setApplicableQuantity(Integer applicableQuantity) {
		this.applicableQuantity = applicableQuantity;
	}

}
