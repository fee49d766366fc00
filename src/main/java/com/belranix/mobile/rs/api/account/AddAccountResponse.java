package com.belranix.mobile.rs.api.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.AccountVerificationStatus;
import com.belranix.core.type.AccountVerificationType;
import com.belranix.core.type.ActivationStatus;
import com.belranix.mobile.rs.ZnapResponse;

import java.util.List;

/**
 * Result of adding an account. It holds card-side fields (possible types, mandatory flag) and
 * bank-side fields (test txn attempts, issued flag, status). Any field left null is not written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddAccountResponse extends ZnapResponse {

	private static final long serialVersionUID = -1158197517435631158L;

	@JsonProperty("pc")
	private String payCode;

	@JsonProperty("rc")
	private String receiveCode;

	@JsonProperty("as")
	private ActivationStatus activationStatus;

	/**
	 * The list is stored and returned by reference, without a copy. A null list is omitted from
	 * the JSON, but an empty list is still written as [].
	 */
	@JsonProperty("pavt")
	private List<AccountVerificationType> possibleVerificationTypes;

	@JsonProperty("vmd")
	private Boolean verificationMandatory;

	/**
	 * Long, not long, so the count can be absent. A count of zero is sent as 0, which differs from
	 * absent.
	 */
	@JsonProperty("ta")
	private Long sendTestTxnAttemptLeft;

	/**
	 * The getter is getIsTestTxnAlreadyIssued. The "ttai" annotation, not the bean name, fixes the
	 * JSON key.
	 */
	@JsonProperty("ttai")
	private Boolean isTestTxnAlreadyIssued;

	/**
	 * Same key "vrfst" and type as in VerifyAccountResponse.
	 */
	@JsonProperty("vrfst")
	private AccountVerificationStatus verificationStatus;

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

	/**
	 * Returns activation status of account.
	 * @return
	 */
	public ActivationStatus getActivationStatus() {
		return activationStatus;
	}

	/**
	 * Sets activation status of account.
	 * @param activationStatus
	 */
	public void setActivationStatus(ActivationStatus activationStatus) {
		this.activationStatus = activationStatus;
	}

	/**
	 * Stores possible verification types for newly added account.
	 * This is only applicable for card based account (Other than BANK, applicable for UNVERIFIED too)
	 * @return
	 */
	public List<AccountVerificationType> getPossibleVerificationTypes() {
		return possibleVerificationTypes;
	}

	/**
	 * Sets possible verification types for newly added account.
	 * This is only applicable for card based account (Other than BANK, applicable for UNVERIFIED too)
	 */
	public void setPossibleVerificationTypes(
		List<AccountVerificationType> possibleVerificationTypes) {
		this.possibleVerificationTypes = possibleVerificationTypes;
	}

	/**
	 * Whether verification of the card based accounts are mandatory or not. This is only
	 * applicable to CARD account UNVERIFIED too. i.e It will always false for BANK account.
	 * @return
	 */
	public Boolean getVerificationMandatory() {
		return verificationMandatory;
	}

	public void setVerificationMandatory(Boolean verificationMandatory) {
		this.verificationMandatory = verificationMandatory;
	}

	/**
	 * Remain attempt to send test txn. This is only applicable for bank account.
	 * @return
	 */
	public Long getSendTestTxnAttemptLeft() {
		return sendTestTxnAttemptLeft;
	}

	public void setSendTestTxnAttemptLeft(Long sendTestTxnAttemptLeft) {
		this.sendTestTxnAttemptLeft = sendTestTxnAttemptLeft;
	}

	/**
	 * Whether test txn is already issued for this account. This is only
	 * applicable for bank account.
	 * @return
	 */
	public Boolean getIsTestTxnAlreadyIssued() {
		return isTestTxnAlreadyIssued;
	}

	public void setIsTestTxnAlreadyIssued(Boolean isTestTxnAlreadyIssued) {
		this.isTestTxnAlreadyIssued = isTestTxnAlreadyIssued;
	}

	/**
	 * Verification status of BANK account. This is only applicable for bank account.
	 * @return
	 */
	public AccountVerificationStatus getVerificationStatus() {
		return verificationStatus;
	}

	public void setVerificationStatus(AccountVerificationStatus verificationStatus) {
		this.verificationStatus = verificationStatus;
	}
}
