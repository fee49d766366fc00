/*
 * Checked exception with no extra fields. It has three constructors and none of them takes only a
 * cause.
 */
package com.belranix.core.exception;

public class ZnapExpiredException extends Exception {
	private static final long serialVersionUID = -9175676033168284099L;

    /**
     * Leaves the message and cause null. A cause may still be attached once with initCause.
     */
    public ZnapExpiredException() { }

    public ZnapExpiredException(String message) {
        super(message);
    }
    

    public ZnapExpiredException(String message, Throwable cause) {
        super(message, cause);
    }
}
