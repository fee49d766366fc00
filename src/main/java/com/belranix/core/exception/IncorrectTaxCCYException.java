/*
 * Checked exception whose four constructors forward an optional message and cause to Exception,
 * adding no state of its own.
 */
package com.belranix.core.exception;

public class IncorrectTaxCCYException
        extends Exception {
    private static final long serialVersionUID = 8565870838563715162L;

    public IncorrectTaxCCYException() {
    }

    public IncorrectTaxCCYException(String message) {
        super(message);
    }

    public IncorrectTaxCCYException(Throwable cause) {
        super(cause);
    }

    public IncorrectTaxCCYException(String message, Throwable cause) {
        super(message, cause);
    }
}
