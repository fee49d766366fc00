/*
 * Purposes as one-letter constants, each with an alias constant named as in the comment beside it.
 */
package com.belranix.core.type;

public enum OtpType {
    P,	//	UPDATE_PHONE

    E,	//	UPDATE_EMAIL

    S,	//	UPDATE_SECURITY_QUESTION

    /**
     * Three separate login constants, L, O and T, map to LOGIN_0, LOGIN_1 and LOGIN_2 in that
     * order.
     */
    L,	//	LOGIN_0

    O,	//	LOGIN_1

    T,	//	LOGIN_2

    W,	//	UPDATE_PASSWORD

    U,	//	UNPAIR

    D,	//	SUSPEND_USER

    C,	//	CUSTOMER_VERIFICATION
   
    R,	//	RESET_PIN

	/**
	 * N is NEW_UPDATE_PASSWORD, distinct from W, which is UPDATE_PASSWORD.
	 */
	N;	//	NEW_UPDATE_PASSWORD
	
	public static final OtpType UPDATE_PHONE = P;
	
	public static final OtpType UPDATE_EMAIL = E;
	
	public static final OtpType UPDATE_SECURITY_QUESTION = S;
	
	public static final OtpType UPDATE_PASSWORD = W;
	
	public static final OtpType LOGIN_0 = L;
	
	public static final OtpType LOGIN_1 = O;
	
	public static final OtpType LOGIN_2 = T;
	
	public static final OtpType UNPAIR = U;
	
	public static final OtpType SUSPEND_USER = D;
	
	public static final OtpType CUSTOMER_VERIFICATION = C;

	public static final OtpType RESET_PIN = R;
	
	public static final OtpType NEW_UPDATE_PASSWORD = N;

}
