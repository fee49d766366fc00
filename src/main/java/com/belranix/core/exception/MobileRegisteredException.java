/*
 * Checked exception for a mobile number that is already registered; the four constructors forward
 * any message and cause to Exception.
 */
package com.belranix.core.exception;

public class MobileRegisteredException
        extends Exception {
    private static final long serialVersionUID = 8195407108916776546L;

    public MobileRegisteredException() {
    }

    public MobileRegisteredException(String message) {
        super(message);
    }

    public MobileRegisteredException(Throwable cause) {
        super(cause);
    }

    public MobileRegisteredException(String message, Throwable cause) {
        super(message, cause);
    }
}
