/*
 * Checked exception for an activation code that does not match; it extends OtpNotMatchException,
 * so handlers catching that type also catch this one.
 */
package com.belranix.core.exception;

public class ActivationCodeNotMatchException
        extends OtpNotMatchException {
    private static final long serialVersionUID = 8058878196448926947L;

    public ActivationCodeNotMatchException() {
    }

    public ActivationCodeNotMatchException(String message, Throwable cause) {
        super(message, cause);
    }

    public ActivationCodeNotMatchException(String message) {
        super(message);
    }

    public ActivationCodeNotMatchException(Throwable cause) {
        super(cause);
    }
}
