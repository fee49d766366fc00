/*
 * Checked exception for a refund that failed; the four constructors forward any message and cause
 * to Exception without adding state.
 */
package com.belranix.core.exception;

public class FailToRefundException
        extends Exception {
    private static final long serialVersionUID = 5546102844350722986L;

    public FailToRefundException() {
    }

    public FailToRefundException(String message, Throwable cause) {
        super(message, cause);
    }

    public FailToRefundException(String message) {
        super(message);
    }

    public FailToRefundException(Throwable cause) {
        super(cause);
    }
}
