/*
 * Holds the server's reply to RegisterUserRequest: a one-time token and key, plus the tcpp flag.
 * The token and key are exposed through the same OneTimeSecuredData accessors as the request's
 * pair, so shared code can handle both directions alike. Unknown keys are ignored, so extra fields
 * in the reply are skipped.
 */
package com.belranix.mobile.rs.api.user.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;

/**   
 * {   
 *   tcpp: "is_customized_policy_avail"
 *   oneTimeToken: "oneTimeToken"
 *   oneTimeKey: "oneTimeKey" 
 * }
 */

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class RegisterUserResponse extends ZnapResponse implements OneTimeSecuredData {

	private static final long serialVersionUID = -6155285501562869411L;
	
	@JsonProperty(value="oneTimeToken") private String oneTimeToken;
	@JsonProperty(value="oneTimeKey") private String oneTimeKey;
	/**
	 * This is a primitive boolean, so it stays false when tcpp is absent from the reply. Because
	 * it can never be null, NON_NULL always writes it.
	 */
	@JsonProperty(value="tcpp") private boolean isCustomizedPolicyAvail;
	
	@Override
	public String getOneTimeToken() {
		return oneTimeToken;
	}
	@Override
	public void setOneTimeToken(String oneTimeToken) {
		this.oneTimeToken = oneTimeToken;
	}
	@Override
	public String getOneTimeKey() {
		return oneTimeKey;
	}
	@Override
	public void setOneTimeKey(String oneTimeKey) {
		this.oneTimeKey = oneTimeKey;
	}
	public boolean isCustomizedPolicyAvail() {
		return isCustomizedPolicyAvail;
	}
	public void setCustomizedPolicyAvail(boolean isCustomizedPolicyAvail) {
		this.isCustomizedPolicyAvail = isCustomizedPolicyAvail;
	}
	
}
