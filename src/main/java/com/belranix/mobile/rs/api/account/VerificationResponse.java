/*
 * Reports an attempt count and a verification type, under the short keys a and t.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.ZnapResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerificationResponse extends ZnapResponse {

	private static final long serialVersionUID = -1158197517435631158L;

	/**
	 * Key a here is an Integer count; the same letter means other things in the request classes,
	 * so keys must be read per class.
	 */
	@JsonProperty("a")
	private Integer attempt;

	/**
	 * Null when unset, and then left out of the JSON.
	 */
	@JsonProperty("t")
	private AccountVerificationType verificationType;

	public AccountVerificationType getVerificationType() {
		return verificationType;
	}

	public void setVerificationType(AccountVerificationType verificationType) {
		this.verificationType = verificationType;
	}

	public Integer getAttempt() {
		return attempt;
	}

	public void setAttempt(Integer attempt) {
		this.attempt = attempt;
	}
}
