/*
 * Holds the data of one payment transaction as a serializable bean, moved between layers as a
 * single object. Apart from getCurrency and getAmount, each method reads or assigns one field
 * directly, with no validation and no copying of the value. Those two methods derive currency and
 * amount from the nested paymentStructure on every call, so they follow whatever structure is set
 * at the time. Several status fields and their timestamps sit side by side, and nothing here keeps
 * them consistent with each other.
 */
package com.belranix.transaction;

import com.belranix.core.type.ACHStatus;
import com.belranix.core.type.CCStatus;
import com.belranix.core.type.RefundType;
import com.belranix.core.type.TransactionStatus;
import com.belranix.core.type.TransactionType;
import com.belranix.service.GeoLocationDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;

/**
 * This is a Data Transfer Object for PaymentTransaction
 * 
 */
public class PaymentTransactionDTO implements Serializable {

    /* static class variables: */

    private static final long serialVersionUID = 2708327711412576544L;

    /* instance variables */

    private String              initialUserId;
    private Timestamp           txDate;
    private char                txType;

    private String              txCode;

    /**
     * Primitive long, so an unset account id reads as 0 and cannot be told apart from a real 0,
     * unlike txId, which is a Long and stays null until set.
     */
    private long                payerAccountId;
    private long                receiverAccountId;

    /**
     * One of several independent status fields (with bankStatus, ccStatus, consumerTxStatus,
     * merchantTxStatus, processStatus and transactionStatusV2); setting one never updates the
     * others.
     */
    private TransactionStatus   txStatus;

    /**
     * The only source for getCurrency and getAmount; the class has no amount or currency fields of
     * its own.
     */
    private PaymentStructureDTO paymentStructure;

    private String              countryCode;
    private String              txReference;
    private String              shortTxReference;
    private String              txNote;
    private GeoLocationDTO      location;
    /**
     * Primitive boolean, so it defaults to false when never set.
     */
    private boolean             gatewayTransaction;

    private String              remoteIp;
    private Timestamp           refundTs;
    private String              refundReason;

    private String              znapCode;

    private Long                txId;

    private String              merchantAccountAlias;

    private Boolean             refundTx;

    private String              prodRef;

    private String              merchantName;

    private PaymentAccountDTO   account;

    private String              authCode;
    private String              bankFailReason;

    /**
     * Deprecated, along with its getter and setter; bankUpdateTs is a separate field that
     * setBankStatus leaves untouched.
     */
    @Deprecated
    private ACHStatus           bankStatus;

    private Timestamp           bankUpdateTs;

    /**
     * Deprecated, along with its accessors; ccStatusUpdateTs must be set on its own call, since
     * setCcStatus does not change it.
     */
    @Deprecated
    private CCStatus            ccStatus;

    private Timestamp           ccStatusUpdateTs;

    private ConsumerTxStatusDTO consumerTxStatus;

    private MerchantTxStatusDTO merchantTxStatus;

    /**
     * Null until setDiscounts is called; the map passed in is kept as is, keyed by string with
     * BigDecimal amounts.
     */
    private Map<String, BigDecimal> discounts;

    private BigDecimal          shippingFeeAmount;

    /**
     * Not maintained by setProcessStatus; callers set this timestamp separately when they change
     * processStatus.
     */
    private Timestamp           processStatusUpdateTs;
    
    /**
     * A plain string with no check that it names an existing transaction or differs from
     * txReference.
     */
    private String originalTxReference;
    
    private RefundType refundType;
    
    private TransactionType payType;
    
    private Long puiCollectedId;

    private ProcessStatusDTO processStatus;
    private TransactionStatusV2DTO transactionStatusV2;
    private String failReason;
    /**
     * Unlike the other time fields this is a java.util.Date, not a java.sql.Timestamp, so callers
     * comparing times must allow for the two types.
     */
    private Date expectedExecutionTime;
    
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
     * @param txDate
     *            the txDate to set
     */
    public void setTxDate(Timestamp txDate) {
        this.txDate = txDate;
    }

    /**
     * @return the txType
     */
    public char getTxType() {
        return txType;
    }

    /**
     * @param txType
     *            the txType to set
     */
    public void setTxType(char txType) {
        this.txType = txType;
    }

    /**
     * @return the txCode
     */
    public String getTxCode() {
        return txCode;
    }

    /**
     * @param txCode
     *            the txCode to set
     */
    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    /**
     * @return the payerAccountId
     */
    public long getPayerAccountId() {
        return payerAccountId;
    }

    /**
     * @param payerAccountId
     *            the payerAccountId to set
     */
    public void setPayerAccountId(long payerAccountId) {
        this.payerAccountId = payerAccountId;
    }

    /**
     * @return the receiverAccountId
     */
    public long getReceiverAccountId() {
        return receiverAccountId;
    }

    /**
     * @param receiverAccountId
     *            the receiverAccountId to set
     */
    public void setReceiverAccountId(long receiverAccountId) {
        this.receiverAccountId = receiverAccountId;
    }

    /**
     * @return the paymentStructure
     */
    public PaymentStructureDTO getPaymentStructure() {
        return paymentStructure;
    }

    /**
     * @param paymentStructure
     *            the paymentStructure to set
     */
    public void setPaymentStructure(PaymentStructureDTO paymentStructure) {
        this.paymentStructure = paymentStructure;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @return the txReference
     */
    public String getTxReference() {
        return txReference;
    }

    /**
     * @param txReference
     *            the txReference to set
     */
    public void setTxReference(String txReference) {
        this.txReference = txReference;
    }

    /**
     * @return the txNote
     */
    public String getTxNote() {
        return txNote;
    }

    /**
     * @param txNote
     *            the txNote to set
     */
    public void setTxNote(String txNote) {
        this.txNote = txNote;
    }

    /**
     * @return the remoteIp
     */
    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * @param remoteIp
     *            the remoteIp to set
     */
    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    /**
     * @return the refundTs
     */
    public Timestamp getRefundTs() {
        return refundTs;
    }

    /**
     * @param refundTs
     *            the refundTs to set
     */
    public void setRefundTs(Timestamp refundTs) {
        this.refundTs = refundTs;
    }

    /**
     * @return the refundReason
     */
    public String getRefundReason() {
        return refundReason;
    }

    /**
     * @param refundReason
     *            the refundReason to set
     */
    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * @return the znapCode
     */
    public String getZnapCode() {
        return znapCode;
    }

    /**
     * @param znapCode
     *            the znapCode to set
     */
    public void setZnapCode(String znapCode) {
        this.znapCode = znapCode;
    }

    /**
     * @return the txId
     */
    public Long getTxId() {
        return txId;
    }

    /**
     * @param txId
     *            the txId to set
     */
    public void setTxId(Long txId) {
        this.txId = txId;
    }

    /**
     * @return the location
     */
    public GeoLocationDTO getLocation() {
        return location;
    }

    /**
     * @param location
     *            the location to set
     */
    public void setLocation(GeoLocationDTO location) {
        this.location = location;
    }

    /**
     * @return the txStatus
     */
    public TransactionStatus getTxStatus() {
        return txStatus;
    }

    /**
     * @param txStatus
     *            the txStatus to set
     */
    public void setTxStatus(TransactionStatus txStatus) {
        this.txStatus = txStatus;
    }

    /**
     * @return the gatewayTransaction
     */
    public boolean isGatewayTransaction() {
        return gatewayTransaction;
    }

    /**
     * @param gatewayTransaction
     *            the gatewayTransaction to set
     */
    public void setGatewayTransaction(boolean gatewayTransaction) {
        this.gatewayTransaction = gatewayTransaction;
    }

    public String getShortTxReference() {
        return shortTxReference;
    }

    public void setShortTxReference(String shortTxReference) {
        this.shortTxReference = shortTxReference;
    }

    /**
     * Returns a Boolean that is null when never set, so using it directly in an if condition
     * unboxes and throws a NullPointerException in that case.
     */
    public Boolean getRefundTx() {
        return refundTx;
    }

    public void setRefundTx(Boolean refundTx) {
        this.refundTx = refundTx;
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

    public PaymentAccountDTO getAccount() {
        return account;
    }

    public void setAccount(PaymentAccountDTO account) {
        this.account = account;
    }

    /**
     * Computed, not stored: with no paymentStructure it returns null; otherwise it returns that
     * structure's nominal currency, so replacing the structure changes the result.
     */
    public String getCurrency() {
        return getPaymentStructure() == null ? null : getPaymentStructure().getNominalCurrency();
    }

    /**
     * Same pattern as getCurrency: null when paymentStructure is absent, otherwise the structure's
     * nominal amount, for example 25.00 if the structure holds 25.00.
     */
    public BigDecimal getAmount() {
        return getPaymentStructure() == null ? null : getPaymentStructure().getNominalAmount();
    }

    /**
     * @return the authCode
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * @param authCode
     *            the authCode to set
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * @return the bankFailReason
     */
    public String getBankFailReason() {
        return bankFailReason;
    }

    /**
     * @param failReason
     *            the bankFailReason to set
     */
    public void setBankFailReason(String failReason) {
        // Writes only bankFailReason despite the parameter name; the separate failReason field is
        // written only by setFailReason.
        this.bankFailReason = failReason;
    }

    /**
     * @return the bankStatus
     */
    public ACHStatus getBankStatus() {
        return bankStatus;
    }

    /**
     * @param achStatus
     *            the bankStatus to set
     */
    public void setBankStatus(ACHStatus achStatus) {
        // Stores the ACHStatus as the deprecated bankStatus; it does not set bankUpdateTs.
        this.bankStatus = achStatus;
    }

    /**
     * @return the bankUpdateTs
     */
    public Timestamp getBankUpdateTs() {
        return bankUpdateTs;
    }

    /**
     * @param bankUpdateTs
     *            the bankUpdateTs to set
     */
    public void setBankUpdateTs(Timestamp bankUpdateTs) {
        this.bankUpdateTs = bankUpdateTs;
    }

    public Map<String, BigDecimal> getDiscounts() {
        return discounts;
    }

    /**
     * Keeps the caller's map, so later changes the caller makes to it show through getDiscounts.
     */
    public void setDiscounts(Map<String, BigDecimal> discounts) {
        this.discounts = discounts;
    }

    public BigDecimal getShippingFeeAmount() {
        return shippingFeeAmount;
    }

    public void setShippingFeeAmount(BigDecimal shippingFeeAmount) {
        this.shippingFeeAmount = shippingFeeAmount;
    }

	/**
	 * @return the ccStatus
	 */
	@Deprecated
	public CCStatus getCcStatus() {
		return ccStatus;
	}

	/**
	 * @param ccStatus the ccStatus to set
	 */
	@Deprecated
	public void setCcStatus(CCStatus ccStatus) {
		this.ccStatus = ccStatus;
	}

	/**
	 * @return the ccStatusUpdateTs
	 */
	public Timestamp getCcStatusUpdateTs() {
		return ccStatusUpdateTs;
	}

	/**
	 * @param ccStatusUpdateTs the ccStatusUpdateTs to set
	 */
	public void setCcStatusUpdateTs(Timestamp ccStatusUpdateTs) {
		this.ccStatusUpdateTs = ccStatusUpdateTs;
	}

    /**
     * @return the puiCollectedId
     */
    public Long getPuiCollectedId() {
        return puiCollectedId;
    }

    /**
     * @param puiCollectedId
     *            the puiCollectedId to set
     */
    public void setPuiCollectedId(Long puiCollectedId) {
        this.puiCollectedId = puiCollectedId;
    }

	public ConsumerTxStatusDTO getConsumerTxStatus() {
		return consumerTxStatus;
	}

	public void setConsumerTxStatus(ConsumerTxStatusDTO consumerTxStatus) {
		this.consumerTxStatus = consumerTxStatus;
	}

	public MerchantTxStatusDTO getMerchantTxStatus() {
		return merchantTxStatus;
	}

	public void setMerchantTxStatus(MerchantTxStatusDTO merchantTxStatus) {
		this.merchantTxStatus = merchantTxStatus;
	}

    public String getMerchantAccountAlias() {
        return merchantAccountAlias;
    }

    public void setMerchantAccountAlias(String merchantAccountAlias) {
        this.merchantAccountAlias = merchantAccountAlias;
    }

    public String getOriginalTxReference() {
        return originalTxReference;
    }

    public void setOriginalTxReference(String originalTxReference) {
        this.originalTxReference = originalTxReference;
    }
    
    public RefundType getRefundType() {
        return refundType;
    }
    
    public void setRefundType(RefundType refundType) {
        this.refundType = refundType;
    }

	public TransactionType getPayType() {
		return payType;
	}

	public void setPayType(TransactionType payType) {
		this.payType = payType;
	}
	
	public ProcessStatusDTO getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(ProcessStatusDTO processStatus) {
        this.processStatus = processStatus;
    }

    public Timestamp getProcessStatusUpdateTs() {
        return processStatusUpdateTs;
    }

    public void setProcessStatusUpdateTs(Timestamp processStatusUpdateTs) {
        this.processStatusUpdateTs = processStatusUpdateTs;
    }

	public TransactionStatusV2DTO getTransactionStatusV2() {
		return transactionStatusV2;
	}

    /**
     * Independent of txStatus; both may be set, and neither setter derives one from the other.
     */
    public void setTransactionStatusV2(TransactionStatusV2DTO transactionStatusV2) {
        this.transactionStatusV2 = transactionStatusV2;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public Date getExpectedExecutionTime() {
        return expectedExecutionTime;
    }

    /**
     * Keeps the caller's Date object, which is mutable, so changing it afterwards also changes the
     * value this object returns.
     */
    public void setExpectedExecutionTime(Date expectedExecutionTime) {
        this.expectedExecutionTime = expectedExecutionTime;
    }
}
