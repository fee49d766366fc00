/*
 * Wraps the list of shipping tiers sent under the JSON key "st-l". When the list is null the key
 * is left out of the output, and unknown keys on input are ignored.
 */
package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Shipment implements Serializable {
	
	private static final long serialVersionUID = -8773642984799558674L;

	/**
	 * List of shipping tier.
	 */
	@JsonProperty(value = "st-l")
	private List<ShippingTier> shippingTiers;

	public List<ShippingTier> getShippingTiers() {
		return shippingTiers;
	}

	public void setShippingTiers(List<ShippingTier> shippingTiers) {
		this.shippingTiers = shippingTiers;
	}

}
