package com.belranix.znap.core.entity;

// 'S': 'Settled'
// 'F': 'Failed'
// 'P': 'Pending'
// 'E': 'Error'
// 'I': 'Insufficient fund'
// 'V': 'Void'
// 'R': 'Refunded'

public enum BankStatus {
    /**
     * Each constant's name is its one-letter bank status code.
     */
    S, F, P, E, I, V, R;

    /**
     * These readable aliases are the same instances as the letter constants, so == comparisons
     * between them hold.
     */
    public static final BankStatus SETTLED = BankStatus.S;
    public static final BankStatus FAILED = BankStatus.F;
    public static final BankStatus PENDING = BankStatus.P;
    public static final BankStatus ERROR = BankStatus.E;
    public static final BankStatus INSUFFICIENT_FUND = BankStatus.I;
    public static final BankStatus VOID = BankStatus.V;
    public static final BankStatus REFUNDED = BankStatus.R;
}
