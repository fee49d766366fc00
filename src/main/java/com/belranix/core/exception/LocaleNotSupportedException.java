/*
 * Checked exception for an unsupported locale; the four constructors forward any message and cause
 * to Exception without adding state.
 */
package com.belranix.core.exception;

public class LocaleNotSupportedException
        extends Exception {
    private static final long serialVersionUID = 650454969140L;

    public LocaleNotSupportedException() {
    }

    public LocaleNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }

    public LocaleNotSupportedException(String message) {
        super(message);
    }

    public LocaleNotSupportedException(Throwable cause) {
        super(cause);
    }
}
