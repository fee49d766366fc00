package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.mobile.rs.ZnapRequest;

/**
 * Carries the account pay code, two test amounts and a code. Every field is optional and omitted
 * when null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerificationRequest extends ZnapRequest {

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
	 * Amounts are kept as strings exactly as entered. Nothing in this class parses or checks them,
	 * so "1.5" and "1.50" stay distinct.
	 */
	@JsonProperty("vfa1")
	private String verificationAmount1;

	@JsonProperty("vfa2")
	private String verificationAmount2;

	/**
	 * Key is "vfc", not the "vrftok" token used by VerifyAccountRequest.
	 */
	@JsonProperty("vfc")
	private String verificationCode;

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	/**
	 * Once test txn is sent to bank account, verify the txn by
	 * supplying the amount of the txn. If amount is verified account status
	 * becomes verified. This is only applicable for bank account.
	 * @return
	 */
	public String getVerificationAmount1() {
		return verificationAmount1;
	}

	public void setVerificationAmount1(String verificationAmount1) {
		this.verificationAmount1 = verificationAmount1;
	}

	/**
	 * Once test txn is sent to bank account, verify the txn by
	 * supplying the amount of the txn. If amount is verified account status
	 * becomes verified. This is only applicable for bank account.
	 * @return
	 */
	public String getVerificationAmount2() {
		return verificationAmount2;
	}

	public void setVerificationAmount2(String verificationAmount2) {
		this.verificationAmount2 = verificationAmount2;
	}

}
