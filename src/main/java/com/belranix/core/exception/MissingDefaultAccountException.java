/*
 * Checked exception for a missing default account; the four constructors forward any message and
 * cause to Exception unchanged.
 */
package com.belranix.core.exception;

public class MissingDefaultAccountException
        extends Exception {
    private static final long serialVersionUID = -5974972921552643745L;

    public MissingDefaultAccountException() {
    }

    public MissingDefaultAccountException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingDefaultAccountException(String message) {
        super(message);
    }

    public MissingDefaultAccountException(Throwable cause) {
        super(cause);
    }
}
