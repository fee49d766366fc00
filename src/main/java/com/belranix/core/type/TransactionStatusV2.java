/*
 * Three-state transaction status (C, P, F) with alias constants and a getAlias lookup that returns
 * the alias name as a String.
 */
package com.belranix.core.type;

import java.io.Serializable;

/**
 * Indicates the status of the transactions.
 *
 * PENDING COMPLETE FAIL
 *
 */
public enum TransactionStatusV2 implements Serializable {

    C, //Complete
    P, //Pending
    F; //Failed

    public final static TransactionStatusV2 COMPLETE = C;
    public final static TransactionStatusV2 PENDING = P;
    public final static TransactionStatusV2 FAIL = F;

    /**
     * Returns the same instance by looking up its letter name; a null argument throws
     * NullPointerException.
     */
    public static TransactionStatusV2 valueOf(TransactionStatusV2 type) {
        return TransactionStatusV2.valueOf(TransactionStatusV2.class, type.toString());
    }

    public static String getAlias(TransactionStatusV2 e) {
        String ret;
        // There is no null guard, so switching on a null e throws NullPointerException.
        switch (e) {
            case C:
                ret = "COMPLETE";
                break;
            case F:
                ret = "FAIL";
                break;
            case P:
                ret = "PENDING";
                break;
            default:
                ret = null;
        }
        return ret;
    }
}
