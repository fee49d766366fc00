/*
 * Whether coupons are handled manually or managed by the platform.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum CouponManagementType {
    M, // M=Manual
    P; // P=Platform managed
	
	public static final CouponManagementType MANUAL = M;
	/**
	 * POWA is an alias for P, so a value set through it serializes as "P".
	 */
	public static final CouponManagementType POWA = P;
}
