package com.belranix.core.type;

/**
 * Order options on transaction record query 
 *
 */
public enum TxOrderType {
    
    T /* Transaction timestamp */, 
    C /* Currency */, 
    A /* Amount */, 
    P /* Payment type */, 
    PR_A /* Payer Account alias */;

    /**
     * Aliases keep the short names; PAYER_ACCOUNT_ALIAS.name() is "PR_A", not a single letter.
     */
    public final static TxOrderType RECORD_TS = T;
    public final static TxOrderType CURRENCY = C;
    public final static TxOrderType AMOUNT = A;
    public final static TxOrderType PAYMENT_TYPE = P;
    public final static TxOrderType PAYER_ACCOUNT_ALIAS = PR_A;
}
