/*
 * Activated or deleted state as one-letter codes, with readable aliases.
 */
package com.belranix.merchant.type;

public enum MerchantStatus {
    A,
    D;

    public static final MerchantStatus ACTIVATED = A;
    public static final MerchantStatus DELETED = D;
}
