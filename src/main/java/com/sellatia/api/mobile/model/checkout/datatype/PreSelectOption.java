/*
 * Serializable set of choices to preselect at checkout: coupon IDs per product, invoice coupon
 * IDs, a shipping tier, an address, an account pay code and a product variant. Setters keep the
 * references they are given as they are, with no validation or copying.
 */
package com.sellatia.api.mobile.model.checkout.datatype;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PreSelectOption implements Serializable {

	private static final long serialVersionUID = 8902883926286832250L;
	/**
	 * Maps a string key to its list of coupon IDs. Nothing here guards against a null map, a
	 * missing key or an empty list, so readers must handle all three.
	 */
	private Map<String,List<Long>> productCouponIDs;
	private Long shippingTierID;
	private List<Long> invoiceCouponIDs;
	private Long addressID;
	private String accountPayCode;
	private String productVariantID;
	
	public Map<String, List<Long>> getProductCouponIDs() {
		return productCouponIDs;
	}
	public void setProductCouponIDs(Map<String, List<Long>> productCouponIDs) {
		this.productCouponIDs = productCouponIDs;
	}
	public Long getShippingTierID() {
		return shippingTierID;
	}
	public void setShippingTierID(Long shippingTierID) {
		this.shippingTierID = shippingTierID;
	}
	public List<Long> getInvoiceCouponIDs() {
		return invoiceCouponIDs;
	}
	public void setInvoiceCouponIDs(List<Long> invoiceCouponIDs) {
		this.invoiceCouponIDs = invoiceCouponIDs;
	}
	public Long getAddressID() {
		return addressID;
	}
	public void setAddressID(Long addressID) {
		this.addressID = addressID;
	}
	public String getAccountPayCode() {
		return accountPayCode;
	}
	public void setAccountPayCode(String accountPayCode) {
		this.accountPayCode = accountPayCode;
	}
	public String getProductVariantID() {
		return productVariantID;
	}
	public void setProductVariantID(String productVariantID) {
		this.productVariantID = productVariantID;
	}
	
}
