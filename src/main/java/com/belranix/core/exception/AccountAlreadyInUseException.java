/*
 * Checked exception signalling that an account is already in use; its four constructors pass an
 * optional message and cause straight to Exception.
 */
package com.belranix.core.exception;

public class AccountAlreadyInUseException
        extends Exception {
    private static final long serialVersionUID = -7740702332607499071L;

    public AccountAlreadyInUseException() {
    }

    public AccountAlreadyInUseException(String message, Throwable cause) {
        super(message, cause);
    }

    public AccountAlreadyInUseException(String message) {
        super(message);
    }

    public AccountAlreadyInUseException(Throwable cause) {
        super(cause);
    }
}
