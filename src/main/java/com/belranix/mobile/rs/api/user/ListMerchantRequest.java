/*
 * Request with two optional Boolean flags, withInvitedMerchant under key wim and
 * withLoyaltyProgram under key wlp, added to the ZnapRequest base.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListMerchantRequest extends ZnapRequest {

	private static final long serialVersionUID = 4603500579729506747L;

	public ListMerchantRequest() {
	}

	/**
	 * A boxed Boolean gives three states, true, false or null, and a null flag is not written at
	 * all, so the reader sees the key missing.
	 */
	@JsonProperty("wim")
	private Boolean withInvitedMerchant;

	@JsonProperty("wlp")
	private Boolean withLoyaltyProgram;

	public Boolean getWithInvitedMerchant() {
		return withInvitedMerchant;
	}

	public void setWithInvitedMerchant(Boolean withInvitedMerchant) {
		this.withInvitedMerchant = withInvitedMerchant;
	}

	public Boolean getWithLoyaltyProgram() {
		return withLoyaltyProgram;
	}

	public void setWithLoyaltyProgram(Boolean withLoyaltyProgram) {
		this.withLoyaltyProgram = withLoyaltyProgram;
	}

}
