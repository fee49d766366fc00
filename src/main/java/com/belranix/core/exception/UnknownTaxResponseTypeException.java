/*
 * Checked exception with no state of its own. Its four constructors forward an optional message
 * and cause to the matching Exception constructors.
 */
package com.belranix.core.exception;

public class UnknownTaxResponseTypeException extends Exception {

    private static final long serialVersionUID = 2578366272953981789L;

    /**
     * Builds an instance with a null message and no cause.
     */
    public UnknownTaxResponseTypeException() { }

    public UnknownTaxResponseTypeException(String message) {
        super(message);
    }

    public UnknownTaxResponseTypeException(Throwable cause) {
        super(cause);
    }

    public UnknownTaxResponseTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
