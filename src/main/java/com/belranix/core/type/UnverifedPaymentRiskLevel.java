/*
 * Three risk levels, S, L and U, each with a longer alias constant for the same instance.
 */
package com.belranix.core.type;

public enum UnverifedPaymentRiskLevel {

    S, L, U;

    public final static UnverifedPaymentRiskLevel STANDARD = S;
    public final static UnverifedPaymentRiskLevel LOW = L;
    public final static UnverifedPaymentRiskLevel UNLIMITED = U;
}
