/*
 * Request body carrying a full LoyaltyProgram object under "loyp" plus a string external token
 * under "et"; either is left out of the JSON when null, and unknown input keys are skipped.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.LoyaltyProgram;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateLoyaltyProgramRequest extends ZnapRequest {
	private static final long serialVersionUID = 5230153911065215186L;
	/**
	 * Same LoyaltyProgram type that ListLoyaltyProgramResponse returns in its list.
	 */
	@JsonProperty("loyp")
	private LoyaltyProgram loyaltyProgram;
	@JsonProperty("et")
	private String externalToken;

	public LoyaltyProgram getLoyaltyProgram() {
		return loyaltyProgram;
	}

	public void setLoyaltyProgram(LoyaltyProgram loyaltyProgram) {
		this.loyaltyProgram = loyaltyProgram;
	}

	public String getExternalToken() {
		return externalToken;
	}

	public void setExternalToken(String externalToken) {
		this.externalToken = externalToken;
	}
}
