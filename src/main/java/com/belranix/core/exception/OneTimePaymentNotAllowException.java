/*
 * Checked exception for a one-time payment that is not allowed; it can be created bare or with a
 * message, but never with a cause.
 */
package com.belranix.core.exception;

public class OneTimePaymentNotAllowException
        extends Exception {
    private static final long serialVersionUID = 5856805973920295107L;

    public OneTimePaymentNotAllowException() {
    }

    public OneTimePaymentNotAllowException(String message) {
        super(message);
    }
}
