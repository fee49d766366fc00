/*
 * Card enrollment outcomes Y, N, U and E, each given a long-named alias constant describing the
 * result.
 */
package com.belranix.core.type;

public enum EnrollmentStatus {
    Y, N, U, E;
    
    public static final EnrollmentStatus AUTHENTICATION_AVAILABLE = EnrollmentStatus.Y;
    public static final EnrollmentStatus CARD_HOLDER_NOT_ENROLLED = EnrollmentStatus.N;
    public static final EnrollmentStatus AUTHENTICATION_UNAVAILABLE = EnrollmentStatus.U;
    public static final EnrollmentStatus ERROR = EnrollmentStatus.E;
}
