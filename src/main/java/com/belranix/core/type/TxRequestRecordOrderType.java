package com.belranix.core.type;

/**
 * Order options on transaction request Record query 
 *
 */
public enum TxRequestRecordOrderType {

    /**
     * Submission timestamp is the only ordering option.
     */
    ST; /* Submission Timestamp */
    
    public final static TxRequestRecordOrderType SUBMISSION_TS = ST;
}
