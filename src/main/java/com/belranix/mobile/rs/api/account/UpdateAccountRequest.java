/*
 * Names an account by pay code and carries an alias for it, under the keys pc and a.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateAccountRequest extends ZnapRequest {

	private static final long serialVersionUID = -4646910074525940156L;

	@JsonProperty("pc")
	private String payCode;

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	/**
	 * Both fields are Strings with no checks here, so a null alias is simply omitted from the JSON
	 * and an empty one is sent as is.
	 */
	@JsonProperty("a")
	private String alias;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
