/*
 * Checked exception with no fields of its own. Its four constructors forward an optional message
 * and cause directly to Exception without any processing.
 */
package com.belranix.core.exception;

public class UserVerificationRetryLimitExceedException extends Exception {
    private static final long serialVersionUID = 7938663939205498525L;

    /**
     * Both the message and the cause stay null, and getMessage returns null.
     */
    public UserVerificationRetryLimitExceedException() { }

    public UserVerificationRetryLimitExceedException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserVerificationRetryLimitExceedException(String message) {
        super(message);
    }

    public UserVerificationRetryLimitExceedException(Throwable cause) {
        super(cause);
    }
}
