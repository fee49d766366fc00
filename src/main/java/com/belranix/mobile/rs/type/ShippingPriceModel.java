package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ShippingPriceModel {
    W, // Shipping price by weight
    I; // Shipping price per item
    
	/**
	 * BY_WEIGHT == W and PER_ITEM == I; only the letters serialize.
	 */
	public static final ShippingPriceModel BY_WEIGHT = W;
	public static final ShippingPriceModel PER_ITEM = I;	
}
