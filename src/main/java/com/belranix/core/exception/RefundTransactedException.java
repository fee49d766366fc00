/*
 * Checked exception with no fields of its own. Its four constructors forward any message and cause
 * to Exception.
 */
package com.belranix.core.exception;

public class RefundTransactedException extends Exception {
    private static final long serialVersionUID = 1552075146376099174L;

    /**
     * No message or cause is set here. initCause may attach one later, but only once.
     */
    public RefundTransactedException() { }

    public RefundTransactedException(String message, Throwable cause) {
        super(message, cause);
    }

    public RefundTransactedException(String message) {
        super(message);
    }

    public RefundTransactedException(Throwable cause) {
        super(cause);
    }
}
