/*
 * Carries a reply that holds one account plus two limit flags under short JSON keys, on top of
 * whatever ZnapResponse already carries.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Account;

/**
 * Unknown keys in incoming JSON are skipped instead of failing the read, and any field left null
 * is left out of the written JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountListResponse extends ZnapResponse {

	private static final long serialVersionUID = 7886104192631480642L;

	@JsonProperty("acct")
	private Account account;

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
