package com.belranix.transaction;

import com.belranix.core.type.ProcessStatus;
import com.belranix.core.type.RefundType;
import com.belranix.core.type.TransactionStatus;
import com.belranix.core.type.TransactionStatusV2;
import com.belranix.core.type.TransactionType;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * This is a Data Transfer Object for PaymentTransaction
 * 
 */
public class PaymentTransactionMerchantDTO implements Serializable {

    /* static class variables: */

    private static final long serialVersionUID = 706512957523295426L;

    /* instance variables */

    private Timestamp         txDate;
    private char              txType;

    private TransactionType   payType;

    /**
     * Protected, unlike the other fields, so subclasses and classes in this package can assign it
     * without going through the setter.
     */
    protected TransactionStatus txStatus;

    private String            txReference;
    /**
     * PaymentTransactionDTO names this originalTxReference, so copying by property name does not
     * pair the two.
     */
    private String            originalTxRef;

    private Timestamp         refundTs;
    private String            refundReason;

    /**
     * Holds the core TransactionStatusV2. PaymentTransactionDTO holds TransactionStatusV2DTO under
     * the name transactionStatusV2, so converting between them needs explicit mapping.
     */
    private TransactionStatusV2 transactionStatus;
    /**
     * The core ProcessStatus, not the ProcessStatusDTO used in PaymentTransactionDTO.
     */
    private ProcessStatus processStatus;
    /**
     * setProcessStatus does not touch this timestamp, so set both together.
     */
    private Timestamp processStatusUpdateTs;
    private RefundType refundType;
    private String failReason;
    /**
     * A java.util.Date, unlike the Timestamp fields.
     */
    private Date expectedExecutionTime;
    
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

    public String getOriginalTxRef() {
        return originalTxRef;
    }

    public void setOriginalTxRef(String originalTxRef) {
        this.originalTxRef = originalTxRef;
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
	 * @return the payType
	 */
	public TransactionType getPayType() {
		return payType;
	}

	/**
	 * @param payType the payType to set
	 */
	public void setPayType(TransactionType payType) {
		this.payType = payType;
	}

	/**
     * @return the transactionStatus
     */
    public TransactionStatusV2 getTransactionStatus() {
        return transactionStatus;
    }

    /**
     * @param transactionStatus
     *            the transactionStatus to set
     */
    public void setTransactionStatus(TransactionStatusV2 transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
    
    public ProcessStatus getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(ProcessStatus processStatus) {
        this.processStatus = processStatus;
    }

    public Timestamp getProcessStatusUpdateTs() {
        return processStatusUpdateTs;
    }

    public void setProcessStatusUpdateTs(Timestamp processStatusUpdateTs) {
        this.processStatusUpdateTs = processStatusUpdateTs;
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
    
    public RefundType getRefundType() {
		return refundType;
	}

	public void setRefundType(RefundType refundType) {
		this.refundType = refundType;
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

    public void setExpectedExecutionTime(Date expectedExecutionTime) {
        this.expectedExecutionTime = expectedExecutionTime;
    }
}
