/*
 * Checked exception for an email verification value that does not match; its constructors mirror
 * Exception's four forms for message and cause.
 */
package com.belranix.core.exception;

public class EmailVerificationNotMatchException
        extends Exception {
    private static final long serialVersionUID = -1477924036140824624L;

    public EmailVerificationNotMatchException() {
    }

    public EmailVerificationNotMatchException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmailVerificationNotMatchException(String message) {
        super(message);
    }

    public EmailVerificationNotMatchException(Throwable cause) {
        super(cause);
    }
}
