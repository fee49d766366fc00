/*
 * Checked exception for an invalid access point, built bare, with a message, or with a message and
 * cause; there is no cause-only constructor.
 */
package com.belranix.core.exception;

public class InvalidAccessPointException
        extends Exception {
    private static final long serialVersionUID = -145818346300892693L;

    public InvalidAccessPointException() {
    }

    public InvalidAccessPointException(String message) {
        super(message);
    }

    public InvalidAccessPointException(String message, Throwable cause) {
        super(message, cause);
    }
}
