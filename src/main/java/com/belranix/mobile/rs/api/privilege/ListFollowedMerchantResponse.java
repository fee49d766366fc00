/*
 * Response body with a list of Merchant objects under "folm-l" and a list of Integer
 * available-coupon counts under "folm-acoupc", each left out of the JSON when null.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Merchant;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListFollowedMerchantResponse extends ZnapResponse {
	private static final long serialVersionUID = -896168220014325364L;
	/**
	 * Elements are Merchant, not the FollowedMerchant type that GetFollowedMerchantResponse uses.
	 */
	@JsonProperty("folm-l")
	private List<Merchant> followedMerchants;
	/**
	 * No length or order link to the merchant list is enforced here.
	 */
	@JsonProperty("folm-acoupc")
	private List<Integer> availableCouponCount;

	public List<Merchant> getFollowedMerchants() {
		return followedMerchants;
	}

	public void setFollowedMerchants(List<Merchant> followedMerchants) {
		this.followedMerchants = followedMerchants;
	}

	public List<Integer> getAvailableCouponCount() {
		return availableCouponCount;
	}

	public void setAvailableCouponCount(List<Integer> availableCouponCount) {
		this.availableCouponCount = availableCouponCount;
	}
}
