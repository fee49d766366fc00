package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Rates are BigDecimal so decimal amounts stay exact. Compare them with compareTo, because equals
 * also checks scale: 5.0 and 5.00 are not equal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShippingFeeRate implements Serializable {

	private static final long serialVersionUID = 7134843421895127261L;

	/**
	 * The currency eg SGD for the corresponding rate.
	 */
	@JsonProperty(value = "c")
	private String currency;

	/**
	 * The per shipment rate based on this currency in this shipping fee rate.
	 */
	@JsonProperty(value = "psr")
	private BigDecimal perShipmentRate;

	/**
	 * The unit rate based on this currency in this shipping fee rate.
	 */
	@JsonProperty(value = "ur")
	private BigDecimal unitRate;

	/**
	 * The currency code is not validated here.
	 */
	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getPerShipmentRate() {
		return perShipmentRate;
	}

	public void setPerShipmentRate(BigDecimal perShipmentRate) {
		this.perShipmentRate = perShipmentRate;
	}

	public BigDecimal getUnitRate() {
		return unitRate;
	}

	public void setUnitRate(BigDecimal unitRate) {
		this.unitRate = unitRate;
	}

}
