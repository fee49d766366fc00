/*
 * Response body with a list of LoyaltyProgram objects under "loyp-l" and a list of Integer
 * available-coupon counts under "loyp-acoupc"; null lists are omitted from the JSON.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.LoyaltyProgram;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListLoyaltyProgramResponse extends ZnapResponse {
	private static final long serialVersionUID = -896168220014325364L;
	@JsonProperty("loyp-l")
	private List<LoyaltyProgram> loyaltyPrograms;
	/**
	 * Held apart from the program list with no check that both have the same length, so any
	 * position-by-position reading relies on whatever code fills both lists.
	 */
	@JsonProperty("loyp-acoupc")
	private List<Integer> availableCouponCount;

	public List<LoyaltyProgram> getLoyaltyPrograms() {
		return loyaltyPrograms;
	}

	public void setLoyaltyPrograms(List<LoyaltyProgram> loyaltyPrograms) {
		this.loyaltyPrograms = loyaltyPrograms;
	}

	public List<Integer> getAvailableCouponCount() {
		return availableCouponCount;
	}

	public void setAvailableCouponCount(List<Integer> availableCouponCount) {
		this.availableCouponCount = availableCouponCount;
	}
}
