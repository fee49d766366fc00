/*
 * Request body naming one coupon by its Long ID under JSON key "coupid"; a null ID is dropped from
 * the output and unknown input keys are ignored.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCouponRequest extends ZnapRequest {
	private static final long serialVersionUID = 170775249295578753L;
	@JsonProperty("coupid")
	private Long couponID;

	public Long getCouponID() {
		return couponID;
	}

	public void setCouponID(Long couponID) {
		this.couponID = couponID;
	}
}
