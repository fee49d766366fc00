/*
 * Two tax calculation codes, service provider and flat rate, with readable aliases.
 */
package com.belranix.merchant.type;

public enum TaxCalculateMethod {
    S,
    F;

    public static final TaxCalculateMethod SERVICE_PROVIDER = S;
    public static final TaxCalculateMethod FLAT_RATE = F;
}
