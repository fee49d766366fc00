/*
 * Request body carrying a whole FollowedMerchant object under key "folm", the same key and type
 * that GetFollowedMerchantResponse returns, so a fetched value can be set here unchanged.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.FollowedMerchant;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateFollowedMerchantRequest extends ZnapRequest {
	private static final long serialVersionUID = 5230153911065215186L;
	/**
	 * A null merchant leaves the key out of the output.
	 */
	@JsonProperty("folm")
	private FollowedMerchant followedMerchant;

	public FollowedMerchant getFollowedMerchant() {
		return followedMerchant;
	}

	public void setFollowedMerchant(FollowedMerchant followedMerchant) {
		this.followedMerchant = followedMerchant;
	}
}
