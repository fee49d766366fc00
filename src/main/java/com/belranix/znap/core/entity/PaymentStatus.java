/*
 * Holds a payment's status as one of the TYPE constants, each tied to a one-letter code. A status
 * can be built from that code, from a TYPE directly, or from a TransactionStatus through its
 * string form. Every path that starts from text goes through TYPE.parseString, which never returns
 * null.
 */
package com.belranix.znap.core.entity;

import com.belranix.core.type.TransactionStatus;
import com.belranix.znap.delib.v3.util.Log;

import java.io.Serializable;

public class PaymentStatus implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "PaymentStatus";

    private TYPE type;

    public PaymentStatus(String statusType) {
        type = decodeStatus(statusType);
        // TYPE.toString returns the code, so a completed status logs as "Type = C".
        Log.v(TAG, "Type = " + type);
    }

    public PaymentStatus(TYPE type) {
        this.type = type;
        Log.v(TAG, "Type = " + type);
    }

    public PaymentStatus(TransactionStatus transactionStatus) {
        // The TransactionStatus string must match one of the codes below, or the status becomes
        // STATUS_UNKNOWN.
        this(TYPE.parseString(transactionStatus.toString()));
    }

    public static TYPE decodeStatus(String statusType) {
        return TYPE.parseString(statusType);
    }

    public TYPE getType() {
        return type;
    }

    /**
     * This is the only mutator, so the status is not fixed at construction.
     */
    public void setType(TYPE type) {
        this.type = type;
    }

    public static enum TYPE {
        /**
         * Each letter appears once, so parseString maps every listed code to exactly one constant.
         */
        STATUS_UNKNOWN ("U"), 
	STATUS_COMPLETED ("C"), 
	STATUS_FAILED ("F"), 
	STATUS_PENDING ("P"), 
	STATUS_ERROR ("E"),
        STATUS_HOLD ("H"),
        STATUS_INSUFFICIENT_FUNDS ("J"),
        STATUS_CARD_EXPIRED ("X"),
        STATUS_NEW ("I"),
        STATUS_TIMEOUTED ("T"),
        STATUS_EXCEEDED_DAILY_LIMIT ("D"),
	STATUS_VOIDED ("V"),
	STATUS_RISK_FAILED ("R");
	
	private final String type;
	
	private TYPE(String s) {
		type = s;
	}
	
	public String toString() {
		 return this.type;
	}
	
	public static final TYPE parseString(String type) {
		// null is mapped to STATUS_UNKNOWN before any equals call, so this accepts null input.
		if(type == null) {
			return STATUS_UNKNOWN;
		} else if (type.equals(STATUS_UNKNOWN.toString())) {
			return STATUS_UNKNOWN;
	        } else if (type.equals(STATUS_COMPLETED.toString())) {
			return STATUS_COMPLETED;
		} else if (type.equals(STATUS_FAILED.toString())) {
			return STATUS_FAILED;
		} else if (type.equals(STATUS_PENDING.toString())) {
			return STATUS_PENDING;
		} else if (type.equals(STATUS_ERROR.toString())) {
			return STATUS_ERROR;
		} else if (type.equals(STATUS_HOLD.toString())) {
                        return STATUS_HOLD;
                } else if (type.equals(STATUS_INSUFFICIENT_FUNDS.toString())) {
                        return STATUS_INSUFFICIENT_FUNDS;
                } else if (type.equals(STATUS_CARD_EXPIRED.toString())) {
                        return STATUS_CARD_EXPIRED;
                } else if (type.equals(STATUS_NEW.toString())) {
                        return STATUS_NEW;
                } else if (type.equals(STATUS_TIMEOUTED.toString())) {
                        return STATUS_TIMEOUTED;
                } else if (type.equals(STATUS_EXCEEDED_DAILY_LIMIT.toString())) {
                        return STATUS_EXCEEDED_DAILY_LIMIT;
                } else if (type.equals(STATUS_VOIDED.toString())) {
                        return STATUS_VOIDED;
                } else if (type.equals(STATUS_RISK_FAILED.toString())) {
                        return STATUS_RISK_FAILED;
                } else {
			// Codes are compared case-sensitively: "C" gives STATUS_COMPLETED, while "c" or any
			// unlisted code gives STATUS_UNKNOWN.
			return STATUS_UNKNOWN;
		} 
		
	}
    }
}
