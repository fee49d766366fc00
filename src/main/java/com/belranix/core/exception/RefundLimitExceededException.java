/*
 * Checked exception with no fields beyond Exception. Each of its four constructors delegates
 * directly to the matching super constructor.
 */
package com.belranix.core.exception;

public class RefundLimitExceededException extends Exception {
    private static final long serialVersionUID = 1552075146376099174L;

    /**
     * Creates an instance with a null message, which getMessage then returns as null.
     */
    public RefundLimitExceededException() { }

    public RefundLimitExceededException(String message, Throwable cause) {
        super(message, cause);
    }

    public RefundLimitExceededException(String message) {
        super(message);
    }

    public RefundLimitExceededException(Throwable cause) {
        super(cause);
    }
}
