/*
 * Serializable wrapper around a list of shipping tiers. The getter returns the stored list itself,
 * so changes made through it affect this object.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;
import java.util.List;

public class Shipment implements Serializable {

	private static final long serialVersionUID = -8773642984799558674L;
	private List<ShippingTier> shippingTiers;
	
	public List<ShippingTier> getShippingTiers() {
		return shippingTiers;
	}
	public void setShippingTiers(List<ShippingTier> shippingTiers) {
		this.shippingTiers = shippingTiers;
	}

}
