package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Serialized by constant name, so these single letters are the wire values; renaming one changes
 * the format.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum AccountType {
    A, // 'American Express'

    V, // Visa

    M, // Master

    D, // Discover

    N, // Diners Club

    J, // JCB
    U, // UnionPay
    T, // Debit Card
    C, // ACH

    X, // MCX Stored Value Account;
    Z, // ZNAP Stored Value Account;
    W; // ExternalWallet
 
    /**
     * Aliases share the instance (AMEX == A); JSON and values() still show only A.
     */
    public static final AccountType AMEX = A;
    public static final AccountType VISA = V;
    public static final AccountType MASTER = M;
    public static final AccountType DISCOVER = D;
    public static final AccountType DINERCLUB = N;
    public static final AccountType JCB = J;
    public static final AccountType UNIONPAY = U;
    public static final AccountType DEBIT_CARD = T;
    public static final AccountType ACH_CURRENT = C;

    public static final AccountType MCX_STORED_VALUE = X;
    public static final AccountType ZNAP_STORED_VALUE = Z;
    public static final AccountType EXTERNALWALLET = W;
}
