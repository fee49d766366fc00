/*
 * Checked exception with no extra fields. Its constructors cover every mix of an optional message
 * and an optional cause.
 */
package com.belranix.core.exception;

public class PrimaryAddressException extends Exception {
    private static final long serialVersionUID = -6048196010544499943L;

    /**
     * Builds an instance with both the message and the cause left null.
     */
    public PrimaryAddressException() { }

    public PrimaryAddressException(String message, Throwable cause) {
        super(message, cause);
    }

    public PrimaryAddressException(String message) {
        super(message);
    }

    public PrimaryAddressException(Throwable cause) {
        super(cause);
    }
}
