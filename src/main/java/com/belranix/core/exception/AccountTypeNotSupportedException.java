/*
 * Checked exception for an unsupported account type; the four constructors forward any message and
 * cause unchanged to Exception's matching constructors.
 */
package com.belranix.core.exception;

public class AccountTypeNotSupportedException
        extends Exception {
    private static final long serialVersionUID = -6325801844579317999L;

    public AccountTypeNotSupportedException() {
    }

    public AccountTypeNotSupportedException(String message) {
        super(message);
    }

    public AccountTypeNotSupportedException(Throwable cause) {
        super(cause);
    }

    public AccountTypeNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
