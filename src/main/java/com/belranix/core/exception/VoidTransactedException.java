/*
 * Checked exception with no extra state. Its four constructors forward any message and cause to
 * the matching Exception constructor.
 */
package com.belranix.core.exception;

public class VoidTransactedException extends Exception {
    private static final long serialVersionUID = -1478626595832039946L;

    /**
     * Creates an instance with a null message and no cause.
     */
    public VoidTransactedException() { }

    public VoidTransactedException(String message, Throwable cause) {
        super(message, cause);
    }

    public VoidTransactedException(String message) {
        super(message);
    }

    public VoidTransactedException(Throwable cause) {
        super(cause);
    }
}
