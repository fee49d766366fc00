/*
 * Checked exception for failed card authentication, created either bare or with a message; no
 * constructor takes a cause.
 */
package com.belranix.core.exception;

public class CardAuthFailedException extends Exception {
    private static final long serialVersionUID = 1005560646270941816L;
    public CardAuthFailedException() {
        super();
    }
    public CardAuthFailedException(String msg) {
        super(msg);
    }
}
