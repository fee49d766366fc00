/*
 * Ties a set of product type names to the shipping fee rates and the price model that apply to
 * them. It forms one entry in the "sfgr-l" list of ShippingTierRate. Each ShippingFeeRate in the
 * list carries a currency with a per-shipment rate and a unit rate, so one group can hold rates
 * for several currencies.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.type.ShippingPriceModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShippingFeeGroupRate implements Serializable {

	private static final long serialVersionUID = -1871557156492092587L;

	/**
	 * List of product type name.
	 */
	@JsonProperty(value = "ptn-l")
	private List<String> productTypeNames;

	/**
	 * List of shipping fee rate.
	 */
	@JsonProperty(value = "sfr-l")
	private List<ShippingFeeRate> shippingFeeRates;

	/**
	 * The shipping pricing model used for the items considered under this
	 * shipping fee group.
	 */
	@JsonProperty(value = "pm")
	private ShippingPriceModel priceModel;

	public List<ShippingFeeRate> getShippingFeeRates() {
		return shippingFeeRates;
	}

	/**
	 * A null list drops the "sfr-l" key from the JSON entirely, while an empty list is still
	 * written as an empty array.
	 */
	public void setShippingFeeRates(List<ShippingFeeRate> shippingFeeRates) {
		this.shippingFeeRates = shippingFeeRates;
	}

	public List<String> getProductTypeNames() {
		return productTypeNames;
	}

	public void setProductTypeNames(List<String> productTypeNames) {
		this.productTypeNames = productTypeNames;
	}

	public ShippingPriceModel getPriceModel() {
		return priceModel;
	}

	public void setPriceModel(ShippingPriceModel priceModel) {
		this.priceModel = priceModel;
	}

}
