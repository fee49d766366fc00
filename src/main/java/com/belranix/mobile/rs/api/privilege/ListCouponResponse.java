/*
 * Response body with a list of Coupon objects and a separate list of Integer quantity counts,
 * under keys "coup-l" and "coup-qc".
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListCouponResponse extends ZnapResponse {
	private static final long serialVersionUID = -6267436071745196946L;
	@JsonProperty("coup-l")
	private List<Coupon> coupons;
	/**
	 * Nothing in this class ties this list to the coupon list by position or length; any such
	 * pairing depends on the code that fills both.
	 */
	@JsonProperty("coup-qc")
	private List<Integer> couponQuantityCount;

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	public List<Integer> getCouponQuantityCount() {
		return couponQuantityCount;
	}

	public void setCouponQuantityCount(List<Integer> couponQuantityCount) {
		this.couponQuantityCount = couponQuantityCount;
	}
}
