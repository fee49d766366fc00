/*
 * Checked exception for a debit that failed; the four constructors forward any message and cause
 * to Exception without adding state.
 */
package com.belranix.core.exception;

public class FailToDebitException
        extends Exception {
    private static final long serialVersionUID = -2294027703268787138L;

    public FailToDebitException() {
    }

    public FailToDebitException(String message, Throwable cause) {
        super(message, cause);
    }

    public FailToDebitException(String message) {
        super(message);
    }

    public FailToDebitException(Throwable cause) {
        super(cause);
    }
}
