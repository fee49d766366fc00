/*
 * Reports the outcome of an account verification step: pay and receive codes, a token, the
 * selected and possible verification types, verification and enrollment statuses, an ACS redirect
 * method, HTML and URL, and a paReq string. Every field is optional and dropped from the JSON when
 * null, and unknown incoming keys are ignored.
 */
package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.ACSRedirectMethod;
import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.EnrollmentStatus;
import com.belranix.mobile.rs.ZnapResponse;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VerifyAccountResponse extends ZnapResponse {

	private static final long serialVersionUID = -417741322836067924L;

	@JsonProperty("pc")
	private String payCode;

	@JsonProperty("rc")
	private String receiveCode;

	/**
	 * Uses the key vrftok, the same as VerifyAccountRequest, so the value maps onto that request's
	 * token field under the same key.
	 */
	@JsonProperty("vrftok")
	private String verificationToken;

	/**
	 * savt holds the single type that applies, while pavt below holds the list of candidates; they
	 * are independent fields and nothing here checks that the selected one is in the list.
	 */
	@JsonProperty("savt")
	private AccountVerificationType selectedVerificationType;

	/**
	 * The setter stores the given list itself, so later changes to that list show up in this
	 * response.
	 */
	@JsonProperty("pavt")
	private List<AccountVerificationType> possibleVerificationTypes;

	@JsonProperty("vrfst")
	private AccountVerificationStatus verificationStatus;

	@JsonProperty("erlst")
	private EnrollmentStatus enrollmentStatus;

	/**
	 * The ACS group travels as three separate keys, ardm, acshtml and acsurl, each dropped
	 * independently when null.
	 */
	@JsonProperty("ardm")
	private ACSRedirectMethod acsRedirectMethod;

	@JsonProperty("acshtml")
	private String acsHtml;

	@JsonProperty("acsurl")
	private String acsUrl;

	/**
	 * Sent under pareq, while VerifyAccountRequest carries a separate paResp string under the key
	 * paresp.
	 */
	@JsonProperty("pareq")
	private String paReq;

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

	public AccountVerificationType getSelectedVerificationType() {
		return selectedVerificationType;
	}

	public void setSelectedVerificationType(
		AccountVerificationType selectedVerificationType) {
		this.selectedVerificationType = selectedVerificationType;
	}

	public List<AccountVerificationType> getPossibleVerificationTypes() {
		return possibleVerificationTypes;
	}

	public void setPossibleVerificationTypes(
		List<AccountVerificationType> possibleVerificationTypes) {
		this.possibleVerificationTypes = possibleVerificationTypes;
	}

	public AccountVerificationStatus getVerificationStatus() {
		return verificationStatus;
	}

	public void setVerificationStatus(AccountVerificationStatus verificationStatus) {
		this.verificationStatus = verificationStatus;
	}

	public EnrollmentStatus getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public ACSRedirectMethod getAcsRedirectMethod() {
		return acsRedirectMethod;
	}

	public void setAcsRedirectMethod(
		ACSRedirectMethod acsRedirectMethod) {
		this.acsRedirectMethod = acsRedirectMethod;
	}

	public String getAcsHtml() {
		return acsHtml;
	}

	public void setAcsHtml(String acsHtml) {
		this.acsHtml = acsHtml;
	}

	public String getAcsUrl() {
		return acsUrl;
	}

	public void setAcsUrl(String acsUrl) {
		this.acsUrl = acsUrl;
	}

	public String getPaReq() {
		return paReq;
	}

	public void setPaReq(String paReq) {
		this.paReq = paReq;
	}
}
