/*
 * Response body holding one Coupon object and a logo URL string, both optional in the JSON because
 * null fields are left out.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetCouponResponse extends ZnapResponse {
	private static final long serialVersionUID = -2788508474268978624L;
	/**
	 * Serialized as a nested JSON object under "coup"; a null coupon omits the key.
	 */
	@JsonProperty("coup")
	private Coupon coupon;
	/**
	 * Plain string under key "lu", neither checked nor parsed here.
	 */
	@JsonProperty("lu")
	private String logoUrl;

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
