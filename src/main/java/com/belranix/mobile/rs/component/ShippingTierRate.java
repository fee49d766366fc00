/*
 * Names a shipping tier rate and holds its fee groups. It is the top of a nesting that goes from
 * tier rate to ShippingFeeGroupRate to per-currency ShippingFeeRate.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ShippingTierRate implements Serializable {

	private static final long serialVersionUID = -7720731654267205014L;

	/**
	 * Shipping tier rate name.
	 */
	@JsonProperty(value = "n")
	private String name;

	/**
	 * List of shipping fee group rate.
	 */
	@JsonProperty(value = "sfgr-l")
	private List<ShippingFeeGroupRate> shippingFeeGroupRates;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ShippingFeeGroupRate> getShippingFeeGroupRates() {
		return shippingFeeGroupRates;
	}

	/**
	 * Stores the list reference as passed. A null list drops the "sfgr-l" key on serialization
	 * instead of writing an empty array.
	 */
	public void setShippingFeeGroupRates(
			List<ShippingFeeGroupRate> shippingFeeGroupRates) {
		this.shippingFeeGroupRates = shippingFeeGroupRates;
	}

}
