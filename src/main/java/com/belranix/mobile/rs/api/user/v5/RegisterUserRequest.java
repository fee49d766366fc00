/*
 * Sends a new user's registration: a nested User object under user, plus a one-time token and key.
 * The overridden accessors let code that works with the OneTimeSecuredData interface read and set
 * the token pair without knowing the concrete request type.
 */
package com.belranix.mobile.rs.api.user.v5;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.User;

/** 
 *  
 * { 
 *   user:{...} 
 *	 oneTimeToken: "oneTimeToken"
 *	 oneTimeKey: "oneTimeKey"
 * } 
 */ 

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(value=JsonInclude.Include.NON_NULL)
public class RegisterUserRequest extends ZnapRequest implements OneTimeSecuredData {

	private static final long serialVersionUID = 6246982609821616097L;
	
	/**
	 * Jackson writes this as a nested JSON object using User's own mappings, and a null user drops
	 * the key entirely.
	 */
	@JsonProperty(value="user") private User user;
	@JsonProperty(value="oneTimeToken") private String oneTimeToken;
	@JsonProperty(value="oneTimeKey") private String oneTimeKey;
	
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
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
}
