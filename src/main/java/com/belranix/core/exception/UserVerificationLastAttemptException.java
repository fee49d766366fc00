/*
 * Checked exception with no extra fields. Each constructor hands its message and cause, when
 * given, to the matching Exception constructor.
 */
package com.belranix.core.exception;

public class UserVerificationLastAttemptException extends Exception {
    private static final long serialVersionUID = 4446304103385503566L;

    /**
     * Creates the exception with a null message. A cause can still be attached once through
     * initCause.
     */
    public UserVerificationLastAttemptException() { }

    public UserVerificationLastAttemptException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserVerificationLastAttemptException(String message) {
        super(message);
    }

    public UserVerificationLastAttemptException(Throwable cause) {
        super(cause);
    }
}
