/*
 * Checked exception for an invalid user verification; the four constructors forward any message
 * and cause to Exception unchanged.
 */
package com.belranix.core.exception;

public class InvalidUserVerificationException
        extends Exception {
    private static final long serialVersionUID = -1477924036140824624L;

    public InvalidUserVerificationException() {
    }

    public InvalidUserVerificationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidUserVerificationException(String message) {
        super(message);
    }

    public InvalidUserVerificationException(Throwable cause) {
        super(cause);
    }
}
