package com.belranix.core.type;

/**
 * Payme transaction type
 * 
 * PAYMENT, 
 * PAIRING, 
 * RECEIVE, 
 * AUTH, 
 * 
 */
public enum TransactionType {
	/**
     * Payment Transaction
     */
    P,
	/**
	 * Pairing Transaction
	 */
    D,
    /**
     * Receive Transaction
     */
    R, 
    /**
     * Authorization Transaction
     */
    A,
    /**
     * Capture Transaction type
     */
    C,
    /**
     * Check Enrollment Transaction
     */
    E,
    /**
     * ACS Authorization Transaction (3D Secure process)
     */
    S,
    /**
     * Reverse Authorization transaction
     */
    V;
    
    /**
     * PAYMENT and PAY both alias P, so they are the same instance. VOID aliases V, the reverse
     * authorization.
     */
    public final static TransactionType PAYMENT = P;
    public final static TransactionType PAIRING = D;
    public final static TransactionType PAY = P;
    public final static TransactionType RECEIVE = R;
    public final static TransactionType AUTH = A;
    public final static TransactionType CAPTURE = C;
    public final static TransactionType CHECK_ENROLLMENT = E;
    public final static TransactionType ACS_AUTH = S;
    public final static TransactionType VOID = V;
}
