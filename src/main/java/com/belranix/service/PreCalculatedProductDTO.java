/*
 * Serializable line item naming a product id, a variant id, a selected coupon id and a quantity,
 * each a nullable Long with plain accessors.
 */
package com.belranix.service;

import java.io.Serializable;

public class PreCalculatedProductDTO implements Serializable {
	private static final long serialVersionUID = -6297789051144385238L;
	private Long preCalculatedProductId;
	private Long preCalculatedProductVariantId;

	/**
	 * Null when no coupon id has been set; the setter accepts any Long.
	 */
	private Long selectedCouponId;

	/**
	 * As a Long wrapper an unset quantity reads as null, not 0, and nothing here rejects zero or
	 * negative values.
	 */
	private Long quantity;

	public Long getPreCalculatedProductId() {
		return preCalculatedProductId;
	}

	public void setPreCalculatedProductId(Long preCalculatedProductId) {
		this.preCalculatedProductId = preCalculatedProductId;
	}

	public Long getPreCalculatedProductVariantId() {
		return preCalculatedProductVariantId;
	}

	public void setPreCalculatedProductVariantId(Long preCalculatedProductVariantId) {
		this.preCalculatedProductVariantId = preCalculatedProductVariantId;
	}

	public Long getSelectedCouponId() {
		return selectedCouponId;
	}

	public void setSelectedCouponId(Long selectedCouponId) {
		this.selectedCouponId = selectedCouponId;
	}

	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}
}
