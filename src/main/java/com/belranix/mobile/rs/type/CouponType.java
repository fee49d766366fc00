/*
 * What a coupon applies to: an invoice, a product, bulk or free shipping; the letters are the wire
 * values and the long names are aliases.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum CouponType {
    I, // Invoice
    P, // Product
    B, // Bulk
    F; // Free shipping
	
	public static final CouponType INVOICE = I;
	public static final CouponType PRODUCT = P;
	public static final CouponType BULK = B;
	public static final CouponType FREE_SHIPPING = F;
}
