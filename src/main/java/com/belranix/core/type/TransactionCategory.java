package com.belranix.core.type;

/**
 * Transaction category indicator.
 *
 * N - Normal, G - Gateway mode
 *
 */
public enum TransactionCategory {

    /** Normal */
    N,
    /** Gateway mode */
    G;

    /**
     * NORMAL and GATEWAYMODE are aliases; name() yields "N" or "G".
     */
    public final static TransactionCategory NORMAL = N;
    public final static TransactionCategory GATEWAYMODE = G;
}
