/*
 * Checked exception for a mobile number that already exists; the four constructors forward an
 * optional message and cause to Exception.
 */
package com.belranix.core.exception;

public class MobileExistsException
        extends Exception {
    private static final long serialVersionUID = -778241362471001658L;

    public MobileExistsException() {
    }

    public MobileExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    public MobileExistsException(String message) {
        super(message);
    }

    public MobileExistsException(Throwable cause) {
        super(cause);
    }
}
