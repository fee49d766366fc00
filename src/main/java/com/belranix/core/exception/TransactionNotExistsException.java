/*
 * Checked exception with no added fields. Each of its four constructors delegates to the matching
 * Exception constructor.
 */
package com.belranix.core.exception;

public class TransactionNotExistsException extends Exception {
    private static final long serialVersionUID = 3144288356564936200L;

    /**
     * Message and cause both start null. initCause may still set the cause once.
     */
    public TransactionNotExistsException() { }

    public TransactionNotExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransactionNotExistsException(String message) {
        super(message);
    }

    public TransactionNotExistsException(Throwable cause) {
        super(cause);
    }
}
