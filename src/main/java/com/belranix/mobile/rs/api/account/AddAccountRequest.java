package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.component.AccountDetail;

/**
 * Carries the new account's AccountDetail under key "a". Unknown keys are ignored on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddAccountRequest extends ZnapRequest {

	private static final long serialVersionUID = -4646910074525940156L;

	@JsonProperty("a")
	private AccountDetail accountDetail;

	public AccountDetail getAccountDetail() {
		return accountDetail;
	}

	public void setAccountDetail(AccountDetail accountDetail) {
		this.accountDetail = accountDetail;
	}

	/**
	 * If it is true, the znap payment server stores received card's other details
	 * (Expiry date, cvv, address)  against current user account.
	 */
	@JsonProperty("pa")
	private Boolean prefillAccount;

	/**
	 * Null is not the same as false here. With NON_NULL, an unset flag is left out of the JSON
	 * entirely.
	 */
	public Boolean getPrefillAccount() {
		return prefillAccount;
	}

	public void setPrefillAccount(Boolean prefillAccount) {
		this.prefillAccount = prefillAccount;
	}
}
