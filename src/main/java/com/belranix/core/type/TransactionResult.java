/*
 * Mutable pair of a TransactionStatus and an AvsResultType, filled by the constructor through the
 * setters; neither value is checked, so either may be null.
 */
package com.belranix.core.type;

public class TransactionResult {

    private TransactionStatus txStatus;
    private AvsResultType avsResult;

    public TransactionResult(TransactionStatus txStatus, AvsResultType avsResult) {
        this.setAvsResult(avsResult);
        this.setTxStatus(txStatus);
    }

    public TransactionStatus getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(TransactionStatus txStatus) {
        this.txStatus = txStatus;
    }

    public AvsResultType getAvsResult() {
        return avsResult;
    }

    public void setAvsResult(AvsResultType avsResult) {
        this.avsResult = avsResult;
    }



}
