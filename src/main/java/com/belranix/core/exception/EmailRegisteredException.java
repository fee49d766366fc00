/*
 * Checked exception for an email that is already registered; the four constructors forward any
 * message and cause to Exception unchanged.
 */
package com.belranix.core.exception;

public class EmailRegisteredException
        extends Exception {
    private static final long serialVersionUID = -2512462524202995763L;

    public EmailRegisteredException() {
    }

    public EmailRegisteredException(String message) {
        super(message);
    }

    public EmailRegisteredException(Throwable cause) {
        super(cause);
    }

    public EmailRegisteredException(String message, Throwable cause) {
        super(message, cause);
    }
}
