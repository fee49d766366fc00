/*
 * Response body mapping each coupon ID to a Boolean flag, exchanged as JSON through Jackson
 * alongside the fields ZnapResponse supplies.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddCouponResponse extends ZnapResponse {
	private static final long serialVersionUID = -2788508474268978624L;
	/**
	 * Jackson writes the Long keys as JSON object field names, which are strings, and parses them
	 * back to Long when reading.
	 */
	@JsonProperty("coupid-map")
	private Map<Long, Boolean> couponIDMap;

	public Map<Long, Boolean> getCouponIDMap() {
		return couponIDMap;
	}

	public void setCouponIDMap(Map<Long, Boolean> couponIDMap) {
		this.couponIDMap = couponIDMap;
	}
}
