/*
 * Merchant transaction states as one-letter constants with long-named aliases, and getAlias turns
 * a constant back into its alias name. The letters do not follow the alias initials: P is
 * PENDING_CAPTURE while N is PENDING.
 */
package com.belranix.core.type;

import java.io.Serializable;

public enum MerchantTransactionStatus implements Serializable {
	A, // Authorized
	V, // Voided
	P, // Pending Capture
	T, // Capture Failed
	C, //	Completed
	F, // Failed
	R, // Refunded
	M, //Manual Refund
	N, // Pending
	U; // Unknown
	

    public static final MerchantTransactionStatus AUTHORIZED = A;
	public static final MerchantTransactionStatus VOIDED = V;
	public static final MerchantTransactionStatus PENDING_CAPTURE = P;
	public static final MerchantTransactionStatus CAPTURE_FAILED = T;
	public static final MerchantTransactionStatus COMPLETED = C;
	public static final MerchantTransactionStatus FAILED = F;
	public static final MerchantTransactionStatus REFUND = R;
	public static final MerchantTransactionStatus MANUAL_REFUND = M;
	public static final MerchantTransactionStatus PENDING = N;
	public static final MerchantTransactionStatus UNKNOWN = U;

	/**
	 * Returns the same constant it is given. A null argument throws NullPointerException.
	 */
	public static MerchantTransactionStatus valueOf(MerchantTransactionStatus type) {
        return Enum.valueOf(MerchantTransactionStatus.class, type.toString());
	}
	
	/**
	 * Covers all ten constants, so any non-null status yields a name, e.g. T gives
	 * "CAPTURE_FAILED". A null argument throws NullPointerException.
	 */
	public static String getAlias(MerchantTransactionStatus status) {
		String alias = null;
		
		switch(status) {
    		case A : alias = "AUTHORIZED"; break;
    		case V : alias = "VOIDED"; break;
    		case P : alias = "PENDING_CAPTURE"; break;
    		case T : alias = "CAPTURE_FAILED"; break;
    		case N : alias = "PENDING"; break;
    		case C : alias = "COMPLETED"; break;
    		case F : alias = "FAILED"; break;
    		case R : alias = "REFUND"; break;
    		case M : alias = "MANUAL_REFUND"; break;
    		case U : alias = "UNKNOWN"; break;
		}
		
		return alias;
	}
}
