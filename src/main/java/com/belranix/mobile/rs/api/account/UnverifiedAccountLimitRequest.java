/*
 * Asks about the limit for unverified accounts of one account type group, sent under the single
 * key t.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.type.AccountTypeGroup;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UnverifiedAccountLimitRequest extends ZnapRequest {

	private static final long serialVersionUID = 4219975471159702446L;

	/**
	 * If unset, the key t is left out of the JSON entirely rather than written as null.
	 */
	@JsonProperty("t")
	private AccountTypeGroup accountType;

	public AccountTypeGroup getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountTypeGroup accountType) {
		this.accountType = accountType;
	}
}
