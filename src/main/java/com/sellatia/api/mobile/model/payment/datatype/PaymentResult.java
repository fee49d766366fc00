/*
 * Carries the outcome of one transaction: its reference, two separately held status values and the
 * detail. All are independent fields with plain accessors and are null until set.
 */
package com.sellatia.api.mobile.model.payment.datatype;

import com.belranix.core.type.ConsumerTxStatus;

import java.io.Serializable;

public class PaymentResult implements Serializable {

    private static final long serialVersionUID = 1644160310870619948L;

    private String transactionReference;
    /**
     * Set independently of consumerTxStatus; nothing here keeps the two statuses consistent, so
     * readers cannot assume one implies the other.
     */
    private TransactionStatus transactionStatus;
    private ConsumerTxStatus consumerTxStatus;
    private TransactionDetail transactionDetail;

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public ConsumerTxStatus getConsumerTxStatus() {
        return consumerTxStatus;
    }

    public void setConsumerTxStatus(ConsumerTxStatus consumerTxStatus) {
        this.consumerTxStatus = consumerTxStatus;
    }

    public TransactionDetail getTransactionDetail() {
        return transactionDetail;
    }

    public void setTransactionDetail(TransactionDetail transactionDetail) {
        this.transactionDetail = transactionDetail;
    }
}
