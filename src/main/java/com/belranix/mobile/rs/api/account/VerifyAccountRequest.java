/*
 * Identifies an account by pay code and receive code and carries the inputs for verifying it: a
 * verification type, a token, a paResp string and an expiry filter, each under its own short key
 * and omitted when null.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.mobile.rs.ZnapRequest;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerifyAccountRequest extends ZnapRequest {

	private static final long serialVersionUID = 3832295224710094050L;

	@JsonProperty("pc")
	private String payCode;

	@JsonProperty("rc")
	private String receiveCode;

	/**
	 * This class reads the filter under fe, while AccountRequest and AccountListRequest use f; a
	 * client sending f here has it silently ignored, because unknown keys are skipped.
	 */
	@JsonProperty("fe")
	private Boolean filterExpired;

	/**
	 * Shares the key vrftok with VerifyAccountResponse, so a token taken from that reply maps onto
	 * this field without renaming.
	 */
	@JsonProperty("vrftok")
	private String verificationToken;

	@JsonProperty("avt")
	private AccountVerificationType verificationType;

	@JsonProperty("paresp")
	private String paResp;

	/**
	 * If it is true then filter out expired account else consider any account
	 * if it is not specified. 
	 * @return
	 */
	public Boolean getFilterExpired() {
		return filterExpired;
	}

	public void setFilterExpired(Boolean filterExpired) {
		this.filterExpired = filterExpired;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getReceiveCode() {
		return receiveCode;
	}

	public void setReceiveCode(String receiveCode) {
		this.receiveCode = receiveCode;
	}

	public String getVerificationToken() {
		return verificationToken;
	}

	public void setVerificationToken(String verificationToken) {
		this.verificationToken = verificationToken;
	}

	public AccountVerificationType getVerificationType() {
		return verificationType;
	}

	public void setVerificationType(AccountVerificationType verificationType) {
		this.verificationType = verificationType;
	}

	public String getPaResp() {
		return paResp;
	}

	public void setPaResp(String paResp) {
		this.paResp = paResp;
	}
}
