/*
 * Holds one account and two limit flags as a reply, using the same keys acct, eal and ecl as
 * AccountListResponse, so both classes read the same payload.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Account;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountResponse extends ZnapResponse {

	private static final long serialVersionUID = -7367725995011564612L;

	@JsonProperty("acct")
	private Account account;

	/**
	 * The Boolean wrappers keep three states: true, false or null, and a null flag is dropped from
	 * the output rather than written as false.
	 */
	@JsonProperty("eal")
	private Boolean exceedACHLimit;

	@JsonProperty("ecl")
	private Boolean exceedCCLimit;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Boolean getExceedACHLimit() {
		return exceedACHLimit;
	}

	public void setExceedACHLimit(Boolean exceedACHLimit) {
		this.exceedACHLimit = exceedACHLimit;
	}

	public Boolean getExceedCCLimit() {
		return exceedCCLimit;
	}

	public void setExceedCCLimit(Boolean exceedCCLimit) {
		this.exceedCCLimit = exceedCCLimit;
	}


}
