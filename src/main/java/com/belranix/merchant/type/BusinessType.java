/*
 * One-letter business type codes with descriptive aliases; each alias is the same instance as its
 * letter, so equality and switch work with either name, and ALL_TYPES is X.
 */
package com.belranix.merchant.type;

public enum BusinessType {

    X,
    S,
    P,
    C,
    O,
    G;

    public static final BusinessType ALL_TYPES = X;
    // Sole Trader
    public static final BusinessType SOLE_TRADER = S;
    // Partnership
    public static final BusinessType PARTNERSHIP = P;
    // Corporation
    public static final BusinessType CORPORATION = C;
    // Other corporate body
    public static final BusinessType OTHER_CORPORATION_BODY = O;
    // Government Entity
    public static final BusinessType GOVERNMENT_ENTITY = G;
}
