/*
 * Yes/no verification flag, with VERIFIED and NOT_VERIFIED aliasing Y and N.
 */
package com.belranix.core.type;

public enum VerificationStatus {
    Y,
    N;
    
    public final static VerificationStatus VERIFIED = Y;
    public final static VerificationStatus NOT_VERIFIED = N;
}
