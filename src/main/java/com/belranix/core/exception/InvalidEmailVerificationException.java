/*
 * Checked exception for an invalid email verification; its four constructors forward an optional
 * message and cause to Exception without adding state.
 */
package com.belranix.core.exception;

public class InvalidEmailVerificationException
        extends Exception {
    private static final long serialVersionUID = -1477924036140824624L;

    public InvalidEmailVerificationException() {
    }

    public InvalidEmailVerificationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidEmailVerificationException(String message) {
        super(message);
    }

    public InvalidEmailVerificationException(Throwable cause) {
        super(cause);
    }
}
