/*
 * Registration request carrying a User plus a one-time token and key; implementing
 * OneTimeSecuredData lets code reach the token and key through that interface without knowing the
 * concrete type.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.User;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RegisterUserRequest extends ZnapRequest implements
		OneTimeSecuredData {

	private static final long serialVersionUID = -7288577191010002450L;

	public RegisterUserRequest() {
	}

	@JsonProperty("user")
	private User user;

	/**
	 * These keys use the full names oneTimeToken and oneTimeKey, the same keys as the other
	 * OneTimeSecuredData classes in this package, unlike the short keys elsewhere.
	 */
	@JsonProperty("oneTimeToken")
	private String oneTimeToken;

	@JsonProperty("oneTimeKey")
	private String oneTimeKey;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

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

}
