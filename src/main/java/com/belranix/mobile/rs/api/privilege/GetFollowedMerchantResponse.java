/*
 * Response body pairing one FollowedMerchant with a list of Coupon objects; Jackson maps the two
 * fields to keys "folm" and "coup-l", and either is omitted when null.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Coupon;
import com.belranix.mobile.rs.component.FollowedMerchant;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetFollowedMerchantResponse extends ZnapResponse {
	private static final long serialVersionUID = -5836592369106512640L;
	@JsonProperty("folm")
	private FollowedMerchant followedMerchant;
	/**
	 * The setter stores the list reference and the getter returns that same instance, so changes a
	 * caller makes after setting it show up in this response.
	 */
	@JsonProperty("coup-l")
	private List<Coupon> coupons;

	public FollowedMerchant getFollowedMerchant() {
		return followedMerchant;
	}

	public void setFollowedMerchant(FollowedMerchant followedMerchant) {
		this.followedMerchant = followedMerchant;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}
}
