package com.belranix.mobile.rs.component;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.belranix.core.type.ACHStatus;
import com.belranix.core.type.TransactionStatus;
import com.belranix.transaction.ConsumerTxStatusDTO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Unknown keys are ignored. Every field is a boxed or reference type, so any unset field is null
 * and omitted from output rather than sent as a default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Transaction implements Serializable {

	/**
	 * Keep this value unchanged while serialized copies must still be read back. Java
	 * deserialization rejects a stream whose stored value differs from this one.
	 */
	private static final long serialVersionUID = 7541921975441934085L;
	
	/**
	 * A transaction can be identified by this unique reference number.
	 * */
	@JsonProperty(value = "txr")
	private String txRef;
	
	/**
	 * The merchant product reference.
	 * */
	@JsonProperty(value = "pr")
	private String prodRef;
	
	/**
	 * The record created date for the transaction.
	 * */
	@JsonProperty(value = "rt")
	private Long recordTs;
	
	/**
	 * The merchant name of the transaction.
	 * */
	@JsonProperty(value = "mn")
	private String merchantName;
	
	/**
	 * The finalized due date of the transaction.
	 * */
	@JsonProperty(value = "ddts")
	private Long dueDateTs;
	
	/**
	 * A unique reference to identify a transaction.
	 * */
	@JsonProperty(value = "pc")
	private String payCode;
	
	/**
	 * An alias of the external account card.
	 * */
	@JsonProperty(value = "eaca")
	private String extAcctCardAlias;
	
	/**
	 * Either card type (visa, master, amex) or the type for financial account (baid, goid, ewid, daid, said)
	 * */
	@JsonProperty(value = "eact")
	private String extAcctCardType;
	
	/**
	 * The last four digit of the external account number.
	 * */
	@JsonProperty(value = "ealfn")
	private String extAcctLastFourNum;
	
	/**
	 * The currency of the transaction amount. 
	 * */
	@JsonProperty(value = "c")
	private String currency;
	
	/**
	 * The original currency value from the payee eg. USD.
	 * */
	@JsonProperty(value = "oc")
	private String originalCurrency;
	
	/**
	 * The original amount value from the payee eg. 1000.00.
	 * */
	@JsonProperty(value = "oa")
	private BigDecimal originalAmount;
	
	/**
	 * The final amount of the transaction.
	 * */
	@JsonProperty(value = "a")
	private BigDecimal amount;
	
	/**
	 * The tax amount of the transaction.
	 * */
	@JsonProperty(value = "ta")
	private BigDecimal taxAmount;

	/**
	 * The discount amount by znap.
	 * */
	@JsonProperty(value = "zda")
	private BigDecimal znapDiscountAmount;
	
	/**
	 * The discount amount by the merchant.
	 * */
	@JsonProperty(value = "mda")
	private BigDecimal merchantDiscountAmount;	
	
	/**
	 * The handling fee amount of the transaction.
	 * */
	@JsonProperty(value = "hfa")
	private BigDecimal handlingFeeAmount;
	
	/**
	 * The transaction code of the transaction.
	 * */
	@JsonProperty(value = "txc")
	private String txCode;
	
	/**
	 * The transaction status.
	 * */
	@JsonProperty(value = "txs")
	private TransactionStatus txStatus;
	
	/**
	 * The note from transaction payer if any.
	 * */
	@JsonProperty(value = "n")
	private String note;
	
	/**
	 * The status from the bank, eg Pending, Sent, Fail, Success, etc.
	 * */
	@JsonProperty(value = "bs")
	private ACHStatus bankStatus;
	
	/**
	 * A general information from the reason of the bank failure.
	 * */
	@JsonProperty(value = "bfr")
	private String bankFailReason;
	
	/**
	 * An optional field for bill id. If the transaction has a bill id, this field is available. 
	 * */
	@JsonProperty(value = "b-id")
	private Long billingId;
	
	/**
	 * The timestamp from the bank of last status update.
	 * */
	@JsonProperty(value = "buts")
	private Long bankUpdateTs;
		
	/**
	 * The type of the transaction.
	 * */
	@JsonProperty(value = "txt")
	private Character txType;
		
	/**
	 * An alias account card like "Personal Savings account" or "American Express Card".
	 * */
	@JsonProperty(value = "ract")
	private String refundAcctCardType;
	
	/**
	 * The last four digit of the refund account number.
	 * */
	@JsonProperty(value = "ralfn")
	private String refundAcctLastFourNum;
	
	/**
	 * A note explaining about the transaction refund.
	 * */
	@JsonProperty(value = "rr")
	private String refundReason;
	
	/**
	 * A reason that the transaction failed.
	 * */
	@JsonProperty(value = "fr")
	private String failureReason;
	
	/**
	 * The settle timestamp of the transaction.
	 * */
	@JsonProperty(value = "sts")
	private Long settleTs;
	
	/**
	 * An optional counter party either payee or payer of transaction.
	 * */
	@JsonProperty(value = "cp")
	private String counterParty;
	
	/**
	 * A flag to indicate if the transaction is a refund or not.
	 * */
	@JsonProperty(value ="rtx")
	private Boolean refundTx;
	
	/**
	 * The refund timestamp of the transaction.
	 * */
	@JsonProperty(value = "rts")
	private Long refundTs;
	
	/**
	 * An object to represent consumer tx status.
	 * */
	@JsonProperty(value = "ctxs")
	private ConsumerTxStatusDTO consumerTxStatus;

	/**
	 * The bank status and txStatus are separate values. Nothing here keeps them consistent with
	 * each other.
	 */
	public ACHStatus getBankStatus() {
		return bankStatus;
	}

	public void setBankStatus(ACHStatus bankStatus) {
		this.bankStatus = bankStatus;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	/**
	 * Timestamps are boxed Longs, so an unset one is null and omitted rather than sent as 0.
	 */
	public Long getRecordTs() {
		return recordTs;
	}

	public void setRecordTs(Long recordTs) {
		this.recordTs = recordTs;
	}

	public Long getDueDateTs() {
		return dueDateTs;
	}

	public void setDueDateTs(Long dueDateTs) {
		this.dueDateTs = dueDateTs;
	}

	/**
	 * This field is optional. It is null when the transaction has no bill id, and is then omitted.
	 */
	public Long getBillingId() {
		return billingId;
	}

	public void setBillingId(Long billingId) {
		this.billingId = billingId;
	}

	public String getTxCode() {
		return txCode;
	}

	public void setTxCode(String txCode) {
		this.txCode = txCode;
	}

	/**
	 * The value holds a single character. Its codes are not defined here.
	 */
	public Character getTxType() {
		return txType;
	}

	public void setTxType(Character txType) {
		this.txType = txType;
	}

	public TransactionStatus getTxStatus() {
		return txStatus;
	}

	public void setTxStatus(TransactionStatus txStatus) {
		this.txStatus = txStatus;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * The amount is stored as given. Nothing here derives it from originalAmount, the tax, the
	 * discounts or the handling fee. Compare amounts with compareTo, since equals treats 10.0 and
	 * 10.00 as different.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * originalAmount pairs with originalCurrency, while amount pairs with currency. The two
	 * amounts can differ, and nothing here converts between them.
	 */
	public BigDecimal getOriginalAmount() {
		return originalAmount;
	}

	public void setOriginalAmount(BigDecimal originalAmount) {
		this.originalAmount = originalAmount;
	}

	public String getCounterParty() {
		return counterParty;
	}

	public void setCounterParty(String counterParty) {
		this.counterParty = counterParty;
	}

	public String getExtAcctCardAlias() {
		return extAcctCardAlias;
	}

	public void setExtAcctCardAlias(String extAcctCardAlias) {
		this.extAcctCardAlias = extAcctCardAlias;
	}

	/**
	 * The value is kept as a String so leading zeros survive. "0042" stored as a number would
	 * become 42.
	 */
	public String getExtAcctLastFourNum() {
		return extAcctLastFourNum;
	}

	public void setExtAcctLastFourNum(String extAcctLastFourNum) {
		this.extAcctLastFourNum = extAcctLastFourNum;
	}

	public String getRefundAcctLastFourNum() {
		return refundAcctLastFourNum;
	}

	public void setRefundAcctLastFourNum(String refundAcctLastFourNum) {
		this.refundAcctLastFourNum = refundAcctLastFourNum;
	}

	public String getExtAcctCardType() {
		return extAcctCardType;
	}

	public void setExtAcctCardType(String extAcctCardType) {
		this.extAcctCardType = extAcctCardType;
	}

	public String getRefundAcctCardType() {
		return refundAcctCardType;
	}

	public void setRefundAcctCardType(String refundAcctCardType) {
		this.refundAcctCardType = refundAcctCardType;
	}

	public String getTxRef() {
		return txRef;
	}

	public void setTxRef(String txRef) {
		this.txRef = txRef;
	}

	public String getProdRef() {
		return prodRef;
	}

	public void setProdRef(String prodRef) {
		this.prodRef = prodRef;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	/**
	 * This is boxed, so null is distinct from false and is left out of the JSON.
	 */
	public Boolean getRefundTx() {
		return refundTx;
	}

	public void setRefundTx(Boolean refundTx) {
		this.refundTx = refundTx;
	}

	public Long getRefundTs() {
		return refundTs;
	}

	public void setRefundTs(Long refundTs) {
		this.refundTs = refundTs;
	}

	public BigDecimal getZnapDiscountAmount() {
		return znapDiscountAmount;
	}

	public void setZnapDiscountAmount(BigDecimal znapDiscountAmount) {
		this.znapDiscountAmount = znapDiscountAmount;
	}

	public BigDecimal getMerchantDiscountAmount() {
		return merchantDiscountAmount;
	}

	public void setMerchantDiscountAmount(BigDecimal merchantDiscountAmount) {
		this.merchantDiscountAmount = merchantDiscountAmount;
	}

	public BigDecimal getHandlingFeeAmount() {
		return handlingFeeAmount;
	}

	public void setHandlingFeeAmount(BigDecimal handlingFeeAmount) {
		this.handlingFeeAmount = handlingFeeAmount;
	}

	public String getOriginalCurrency() {
		return originalCurrency;
	}

	public void setOriginalCurrency(String originalCurrency) {
		this.originalCurrency = originalCurrency;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public Long getSettleTs() {
		return settleTs;
	}

	public void setSettleTs(Long settleTs) {
		this.settleTs = settleTs;
	}

	public String getBankFailReason() {
		return bankFailReason;
	}

	public void setBankFailReason(String bankFailReason) {
		this.bankFailReason = bankFailReason;
	}

	public Long getBankUpdateTs() {
		return bankUpdateTs;
	}

	public void setBankUpdateTs(Long bankUpdateTs) {
		this.bankUpdateTs = bankUpdateTs;
	}

	/**
	 * The status object is written as nested JSON under "ctxs", and is omitted when null.
	 */
	public ConsumerTxStatusDTO getConsumerTxStatus() {
		return consumerTxStatus;
	}

	public void setConsumerTxStatus(ConsumerTxStatusDTO consumerTxStatus) {
		this.consumerTxStatus = consumerTxStatus;
	}
}
