/*
 * Request body that carries a list of coupon IDs on top of whatever ZnapRequest holds, read and
 * written as JSON by Jackson.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddCouponRequest extends ZnapRequest {
	private static final long serialVersionUID = -5156546605078551738L;
	/**
	 * Wire key "coupid-l"; when the list is null the key is left out of the output because of
	 * NON_NULL.
	 */
	@JsonProperty("coupid-l")
	private List<Long> couponIDList;

	public List<Long> getCouponIDList() {
		return couponIDList;
	}

	public void setCouponIDList(List<Long> couponIDList) {
		this.couponIDList = couponIDList;
	}
}
