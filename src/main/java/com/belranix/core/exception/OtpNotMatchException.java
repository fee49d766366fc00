/*
 * Checked exception with no fields of its own. Its four constructors pass any message and cause
 * straight to Exception.
 */
package com.belranix.core.exception;

public class OtpNotMatchException extends Exception {
    private static final long serialVersionUID = -2797274003721096566L;

    /**
     * Leaves the message and cause null. A cause can still be attached once later through
     * initCause.
     */
    public OtpNotMatchException() { }

    public OtpNotMatchException(String message, Throwable cause) {
        super(message, cause);
    }

    public OtpNotMatchException(String message) {
        super(message);
    }

    public OtpNotMatchException(Throwable cause) {
        super(cause);
    }

}
