/*
 * Eight activation states as one-letter constants, each with a long-named alias, e.g. F is FREEZED
 * and D is DELETED.
 */
package com.belranix.core.type;

public enum ActivationStatus {
    P, A, F, S, N, I,U,D;
    
    public static final ActivationStatus PENDING = P;
    public static final ActivationStatus ACTIVATED = A;
    public static final ActivationStatus FREEZED = F;
    public static final ActivationStatus SUSPENDED = S;
    public static final ActivationStatus NEW = N;
    public static final ActivationStatus INACTIVE = I;
    public static final ActivationStatus UNVERIFIED = U;
    public static final ActivationStatus DELETED = D;

}
