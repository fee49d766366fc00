package com.belranix.service.transaction;

import com.belranix.core.type.ACHStatus;
import com.belranix.core.type.AccountType;
import com.belranix.core.type.CCStatus;
import com.belranix.core.type.TransactionCategory;
import com.belranix.core.type.TransactionStatus;
import com.belranix.transaction.ConsumerTxStatusDTO;
import com.belranix.transaction.MerchantTxStatusDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Flat, serializable report row for one transaction. No field is validated or derived from
 * another, setters store the given reference as is, and any field may be null. Most fields are
 * protected so subclasses can use them directly.
 */
public class TransactionReportViewDTO implements Serializable {

	/**
	 * Fixed stream version. Changing it, or changing fields incompatibly, stops previously
	 * serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1890841944985264826L;
	protected TransactionCategory transactionCategory;

	/**
	 * Independent of txDate below. Neither timestamp is filled from the other here, so a caller
	 * may set one and leave the other null.
	 */
	protected Timestamp actualTransactionDate;

	protected String transactionType;

	protected String transactionReference;

	protected AccountType consumerAccountType;

	protected String transactionCurrency;

	/**
	 * Original, tax and transaction amounts are stored separately. Nothing here checks or computes
	 * a relation between them.
	 */
	protected BigDecimal originalAmount;

	protected BigDecimal taxAmount;

	protected BigDecimal transactionAmount;

	protected TransactionStatus transactionStatus;

	protected String refundReason;

	protected String transactionNote;
	
	/**
	 * Still serialized and still has plain, non-deprecated accessors. The ACH date and fail reason
	 * that follow are not deprecated.
	 */
	@Deprecated
	protected ACHStatus achStatus;
	
	protected Timestamp achDate;
	
	protected String achFailReason;
	
	/**
	 * Unlike achStatus, both accessors of this field are also marked deprecated, so callers get a
	 * compiler warning.
	 */
	@Deprecated
	protected CCStatus ccStatus;

	protected ConsumerTxStatusDTO consumerTxStatus;

	protected MerchantTxStatusDTO merchantTxStatus;

	protected String consumerEmailAddr;

	protected String consumerPhoneNumber;

	/**
	 * Held as a single String. This class does not parse or check its content.
	 */
	protected String transactionSnapshot;

	protected String puiCollected;

	/**
	 * Wrapper type, so an unset group is null, not 0. Unboxing it without a null check throws
	 * NullPointerException.
	 */
	protected Long notificationGroupId;

	protected String processor;

	protected String mid;

	protected String subMid;

	protected String tid;

	/**
	 * Private, unlike the fields above, so subclasses must go through the accessors for this field
	 * and txDate.
	 */
	private String initialUserId;

	private Timestamp txDate;

	public String getInitialUserId() {
		return initialUserId;
	}
	public void setInitialUserId(String initialUserId) {
		this.initialUserId = initialUserId;
	}

	/**
	 * @return the txDate
	 */
	public Timestamp getTxDate() {
		return txDate;
	}

	/**
	 * @param txDate the txDate to set
	 */
	public void setTxDate(Timestamp txDate) {
		this.txDate = txDate;
	}

	/**
	 * @return the transactionCategory
	 */
	public TransactionCategory getTransactionCategory() {
		return transactionCategory;
	}

	/**
	 * @param transactionCategory the transactionCategory to set
	 */
	public void setTransactionCategory(TransactionCategory transactionCategory) {
		this.transactionCategory = transactionCategory;
	}

	/**
	 * @return the actualTransactionDate
	 */
	public Timestamp getActualTransactionDate() {
		return actualTransactionDate;
	}

	/**
	 * @param actualTransactionDate the actualTransactionDate to set
	 */
	public void setActualTransactionDate(Timestamp actualTransactionDate) {
		this.actualTransactionDate = actualTransactionDate;
	}

	/**
	 * @return the transactionType
	 */
	public String getTransactionType() {
		return transactionType;
	}

	/**
	 * @param transactionType the transactionType to set
	 */
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * @return the transactionReference
	 */
	public String getTransactionReference() {
		return transactionReference;
	}

	/**
	 * @param transactionReference the transactionReference to set
	 */
	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	/**
	 * @return the consumerAccountType
	 */
	public AccountType getConsumerAccountType() {
		return consumerAccountType;
	}

	/**
	 * @param consumerAccountType the consumerAccountType to set
	 */
	public void setConsumerAccountType(AccountType consumerAccountType) {
		this.consumerAccountType = consumerAccountType;
	}

	/**
	 * @return the transactionCurrency
	 */
	public String getTransactionCurrency() {
		return transactionCurrency;
	}

	/**
	 * @param transactionCurrency the transactionCurrency to set
	 */
	public void setTransactionCurrency(String transactionCurrency) {
		this.transactionCurrency = transactionCurrency;
	}

	/**
	 * @return the originalAmount
	 */
	public BigDecimal getOriginalAmount() {
		return originalAmount;
	}

	/**
	 * @param originalAmount the originalAmount to set
	 */
	public void setOriginalAmount(BigDecimal originalAmount) {
		this.originalAmount = originalAmount;
	}

	/**
	 * @return the taxAmount
	 */
	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	/**
	 * @param taxAmount the taxAmount to set
	 */
	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	/**
	 * @return the transactionAmount
	 */
	public BigDecimal getTransactionAmount() {
		return transactionAmount;
	}

	/**
	 * @param transactionAmount the transactionAmount to set
	 */
	public void setTransactionAmount(BigDecimal transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	/**
	 * @return the transactionStatus
	 */
	public TransactionStatus getTransactionStatus() {
		return transactionStatus;
	}

	/**
	 * @param transactionStatus the transactionStatus to set
	 */
	public void setTransactionStatus(TransactionStatus transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	/**
	 * @return the refundReason
	 */
	public String getRefundReason() {
		return refundReason;
	}

	/**
	 * @param refundReason the refundReason to set
	 */
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	/**
	 * @return the transactionNote
	 */
	public String getTransactionNote() {
		return transactionNote;
	}

	/**
	 * @param transactionNote the transactionNote to set
	 */
	public void setTransactionNote(String transactionNote) {
		this.transactionNote = transactionNote;
	}

	/**
	 * @return the achStatus
	 */
	public ACHStatus getAchStatus() {
		return achStatus;
	}

	/**
	 * @param achStatus the achStatus to set
	 */
	public void setAchStatus(ACHStatus achStatus) {
		this.achStatus = achStatus;
	}

	/**
	 * @return the achDate
	 */
	public Timestamp getAchDate() {
		return achDate;
	}

	/**
	 * @param achDate the achDate to set
	 */
	public void setAchDate(Timestamp achDate) {
		this.achDate = achDate;
	}

	/**
	 * @return the achFailReason
	 */
	public String getAchFailReason() {
		return achFailReason;
	}

	/**
	 * @param achFailReason the achFailReason to set
	 */
	public void setAchFailReason(String achFailReason) {
		this.achFailReason = achFailReason;
	}

	@Deprecated
	public CCStatus getCcStatus() {
		return ccStatus;
	}

	@Deprecated
	public void setCcStatus(CCStatus ccStatus) {
		this.ccStatus = ccStatus;
	}

	/**
	 * @return the consumerTxStatus
	 */
	public ConsumerTxStatusDTO getConsumerTxStatus() {
		return consumerTxStatus;
	}

	/**
	 * @param consumerTxStatus the consumerTxStatus to set
	 */
	public void setConsumerTxStatus(ConsumerTxStatusDTO consumerTxStatus) {
		this.consumerTxStatus = consumerTxStatus;
	}

	/**
	 * @return the merchantTxStatus
	 */
	public MerchantTxStatusDTO getMerchantTxStatus() {
		return merchantTxStatus;
	}

	/**
	 * @param merchantTxStatus the merchantTxStatus to set
	 */
	public void setMerchantTxStatus(MerchantTxStatusDTO merchantTxStatus) {
		this.merchantTxStatus = merchantTxStatus;
	}

	/**
	 * @return the consumerEmailAddr
	 */
	public String getConsumerEmailAddr() {
		return consumerEmailAddr;
	}

	/**
	 * @param consumerEmailAddr the consumerEmailAddr to set
	 */
	public void setConsumerEmailAddr(String consumerEmailAddr) {
		this.consumerEmailAddr = consumerEmailAddr;
	}

	/**
	 * @return the consumerPhoneNumber
	 */
	public String getConsumerPhoneNumber() {
		return consumerPhoneNumber;
	}

	/**
	 * @param consumerPhoneNumber the consumerPhoneNumber to set
	 */
	public void setConsumerPhoneNumber(String consumerPhoneNumber) {
		this.consumerPhoneNumber = consumerPhoneNumber;
	}

	/**
	 * @return the transactionSnapshot
	 */
	public String getTransactionSnapshot() {
		return transactionSnapshot;
	}

	/**
	 * @param transactionSnapshot the transactionSnapshot to set
	 */
	public void setTransactionSnapshot(String transactionSnapshot) {
		this.transactionSnapshot = transactionSnapshot;
	}

	/**
	 * @return the puiCollected
	 */
	public String getPuiCollected() {
		return puiCollected;
	}

	/**
	 * @param puiCollected the puiCollected to set
	 */
	public void setPuiCollected(String puiCollected) {
		this.puiCollected = puiCollected;
	}

	/**
	 * @return the notificationGroupId
	 */
	public Long getNotificationGroupId() {
		return notificationGroupId;
	}

	/**
	 * @param notificationGroupId the notificationGroupId to set
	 */
	public void setNotificationGroupId(Long notificationGroupId) {
		this.notificationGroupId = notificationGroupId;
	}

	/**
	 * @return the processor
	 */
	public String getProcessor() {
		return processor;
	}

	/**
	 * @param processor the processor to set
	 */
	public void setProcessor(String processor) {
		this.processor = processor;
	}

	/**
	 * @return the mid
	 */
	public String getMid() {
		return mid;
	}

	/**
	 * @param mid the mid to set
	 */
	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * @return the subMid
	 */
	public String getSubMid() {
		return subMid;
	}

	/**
	 * @param subMid the subMid to set
	 */
	public void setSubMid(String subMid) {
		this.subMid = subMid;
	}

	/**
	 * @return the tid
	 */
	public String getTid() {
		return tid;
	}

	/**
	 * @param tid the tid to set
	 */
	public void setTid(String tid) {
		this.tid = tid;
	}

}
