/*
 * Transaction outcome codes kept as single letters, each paired with a readable alias constant,
 * plus getAlias, which returns that alias as a String. The letter is what name() and toString()
 * give, so anything stored or sent by name carries the letter, while code can use the aliases.
 * When a constant is added, its alias field and its getAlias case have to be added together.
 */
package com.belranix.core.type;

import java.io.Serializable;

/**
 * Indicates the status of the transactions.
 *
 * NEW, COMPLETED, FAILED, PENDING, ERROR, HOLD, INSUFFICIENT_FUNDS,
 * OVER_DAILY_LIMIT, CARD_EXPIRED, TIMED_OUT, RISK_FAILURE;
 *
 */
public enum TransactionStatus implements Serializable {

    I, //In-complete
    C, //Complete
    F, //Failed
    P, //Pending
    E, //Error
    H, //Hold
    J, //Insufficient Funds
    X, //Card Expired
    D, //Over daily limit
    T, //Time out
    R; //Risk Failure

    public final static TransactionStatus NEW = I;
    public final static TransactionStatus COMPLETED = C;
    public final static TransactionStatus FAILED = F;
    public final static TransactionStatus PENDING = P;
    public final static TransactionStatus ERROR = E;
    public final static TransactionStatus HOLD = H;
    public final static TransactionStatus INSUFFICIENT_FUNDS = J;
    public final static TransactionStatus OVER_DAILY_LIMIT = D;
    public final static TransactionStatus CARD_EXPIRED = X;
    public final static TransactionStatus TIMED_OUT = T;
    public final static TransactionStatus RISK_FAILURE = R;

    /**
     * Round-trips through the letter name: valueOf(X) looks up "X" and returns X itself; a null
     * argument throws NullPointerException at toString.
     */
    public static TransactionStatus valueOf(TransactionStatus type) {
        return TransactionStatus.valueOf(TransactionStatus.class, type.toString());
    }

    public static String getAlias(TransactionStatus e) {
        String ret;
        // A null argument returns null instead of throwing; for example, getAlias(J) gives
        // "INSUFFICIENT_FUNDS", the same text as the alias field's name.
        if (e != null) {
            switch (e) {
                case I:
                    ret = "NEW";
                    break;
                case C:
                    ret = "COMPLETED";
                    break;
                case F:
                    ret = "FAILED";
                    break;
                case P:
                    ret = "PENDING";
                    break;
                case E:
                    ret = "ERROR";
                    break;
                case H:
                    ret ="HOLD";
                    break;
                case J:
                    ret = "INSUFFICIENT_FUNDS";
                    break;
                case D:
                    ret = "OVER_DAILY_LIMIT";
                    break;
                case X:
                    ret = "CARD_EXPIRED";
                    break;
                case T:
                    ret = "TIMED_OUT";
                    break;
                case R:
                    ret = "RISK_FAILURE";
                    break;
                // Reached only by a constant that has no case above.
                default:
                    ret = null;
            }
        } else {
            ret = null;
        }
        return ret;
    }
}
