/*
 * Request body with four optional lookup fields: a Long loyalty program ID plus string membership
 * ID, merchant ID and external token. Each maps to a short JSON key, and with NON_NULL only the
 * fields that are set appear in the output; nothing here checks which combination is present.
 */
package com.belranix.mobile.rs.api.privilege;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetLoyaltyProgramRequest extends ZnapRequest {
	private static final long serialVersionUID = -5577287927715585525L;
	@JsonProperty("loypid")
	private Long loyaltyProgramID;
	@JsonProperty("memsid")
	private String membershipID;
	@JsonProperty("mid")
	private String merchantID;
	/**
	 * Same "et" key and String type as the external token in UpdateLoyaltyProgramRequest.
	 */
	@JsonProperty("et")
	private String externalToken;

	public Long getLoyaltyProgramID() {
		return loyaltyProgramID;
	}

	public void setLoyaltyProgramID(Long loyaltyProgramID) {
		this.loyaltyProgramID = loyaltyProgramID;
	}

	public String getMembershipID() {
		return membershipID;
	}

	public void setMembershipID(String membershipID) {
		this.membershipID = membershipID;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getExternalToken() {
		return externalToken;
	}

	public void setExternalToken(String externalToken) {
		this.externalToken = externalToken;
	}
}
