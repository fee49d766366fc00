package com.belranix.transaction;

import com.belranix.core.type.CCStatus;
import com.belranix.core.type.ProcessStatus;
import com.belranix.core.type.TransactionStatus;
import com.belranix.core.type.TransactionStatusV2;

import java.io.Serializable;
import java.util.Date;

/**
 * The result of handling a transaction. It carries two status fields of different types:
 * transactionResult is a TransactionStatus and transactionStatus is a TransactionStatusV2.
 */
public class TransactionResultDTO implements Serializable {

	private static final long serialVersionUID = -8998954025062628749L;

	private String transactionReference;

	/**
	 * This field is read through getTransactionResult. getTransactionStatus returns the V2 field
	 * instead, not this one.
	 */
	private TransactionStatus transactionResult;

	/**
	 * This field is deprecated. processStatus and transactionStatus are the status fields that are
	 * not deprecated.
	 */
	@Deprecated
	private CCStatus ccStatus;

	private ProcessStatus processStatus;

	private TransactionStatusV2 transactionStatus;

	/**
	 * java.util.Date holds an instant with no zone. The merchant's zone travels separately in
	 * merchantTimezoneId, and nothing ties the two together. The Date is stored and handed out by
	 * reference, so later mutation is shared.
	 */
	private Date expectedTimeUTC;

	/**
	 * This is a plain String zone id, and its format is not checked here.
	 */
	private String merchantTimezoneId;

	/**
	 * @return the transactionReference
	 */
	public String getTransactionReference() {
		return transactionReference;
	}

	/**
	 * @param transactionReference
	 *            the transactionReference to set
	 */
	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	/**
	 * @return the transactionResult
	 */
	public TransactionStatus getTransactionResult() {
		return transactionResult;
	}

	/**
	 * @param transacionResult the transactionResult to set
	 */
	public void setTransactionResult(TransactionStatus transacionResult) {
		this.transactionResult = transacionResult;
	}

	/**
	 * @return the ccStatus
	 */
	@Deprecated
	public CCStatus getCcStatus() {
		return ccStatus;
	}

	/**
	 * @param ccStatus
	 *            the ccStatus to set
	 */
	@Deprecated
	public void setCcStatus(CCStatus ccStatus) {
		this.ccStatus = ccStatus;
	}

	/**
	 * Gets process status
	 *
	 * @return the processStatus
	 */
	public ProcessStatus getProcessStatus() {
		return processStatus;
	}

	/**
	 * Sets process status
	 *
	 * @param processStatus the processStatus to set
	 */
	public void setProcessStatus(ProcessStatus processStatus) {
		this.processStatus = processStatus;
	}

	/**
	 * Gets transaction status
	 */
	public TransactionStatusV2 getTransactionStatus() {
		return transactionStatus;
	}

	/**
	 * Sets transaction status
	 */
	public void setTransactionStatus(TransactionStatusV2 transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	/**
	 * @return the expectedTimeUTC
	 */
	public Date getExpectedTimeUTC() {
		return expectedTimeUTC;
	}

	/**
	 * @param expectedTimeUTC the expectedTimeUTC to set
	 */
	public void setExpectedTimeUTC(Date expectedTimeUTC) {
		this.expectedTimeUTC = expectedTimeUTC;
	}

	/**
	 * @return the merchantTimezoneId
	 */
	public String getMerchantTimezoneId() {
		return merchantTimezoneId;
	}

	/**
	 * @param merchantTimezoneId the merchantTimezoneId to set
	 */
	public void setMerchantTimezoneId(String merchantTimezoneId) {
		this.merchantTimezoneId = merchantTimezoneId;
	}
}
