/*
 * Request body naming one followed merchant by a String ID under JSON key "folmid"; unlike the
 * coupon requests, the ID is a string and not a Long.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetFollowedMerchantRequest extends ZnapRequest {
	private static final long serialVersionUID = 5230153911065215186L;
	/**
	 * Left null, the key is absent from the written JSON.
	 */
	@JsonProperty("folmid")
	private String followedMerchantID;

	public String getFollowedMerchantID() {
		return followedMerchantID;
	}

	public void setFollowedMerchantID(String followedMerchantID) {
		this.followedMerchantID = followedMerchantID;
	}
}
