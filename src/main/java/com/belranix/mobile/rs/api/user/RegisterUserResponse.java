/*
 * Registration response mirroring RegisterUserRequest: a User under key user and the one-time
 * token and key, also exposed through the OneTimeSecuredData interface.
 */
package com.belranix.mobile.rs.api.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.User;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RegisterUserResponse extends ZnapResponse implements
		OneTimeSecuredData {

	private static final long serialVersionUID = -2500192499297158822L;

	public RegisterUserResponse() {
	}

	/**
	 * The key user matches the request class, so the same User JSON shape travels in both
	 * directions.
	 */
	@JsonProperty("user")
	private User user;

	/**
	 * Token and key are plain strings set independently; nothing here checks that both are
	 * present, and either one left null is dropped from the JSON.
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
