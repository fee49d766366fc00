package com.belranix.core.type;

public enum AccountVerificationStatus {
    P, V, F, I, E, accountVerificationStatus;
    
    
    /**
     * Aliases cover the first five codes; the sixth constant has no alias.
     */
    public static final AccountVerificationStatus PENDING = AccountVerificationStatus.P;
    public static final AccountVerificationStatus VERIFIED = AccountVerificationStatus.V;
    public static final AccountVerificationStatus FAILED = AccountVerificationStatus.F;
    public static final AccountVerificationStatus INVALID = AccountVerificationStatus.I;
    public static final AccountVerificationStatus EXPIRIED = AccountVerificationStatus.E;
}
