/*
 * Checked exception with no state of its own. Its four constructors forward an optional message
 * and cause to Exception unchanged.
 */
package com.belranix.core.exception;

public class PhoneNumberDuplicateException extends Exception {

    private static final long serialVersionUID = -1940365167199667446L;

	/**
	 * With no message or cause, getMessage returns null until a subclass or caller supplies more
	 * context.
	 */
	public PhoneNumberDuplicateException() { }

    public PhoneNumberDuplicateException(String message) { super(message); }

    public PhoneNumberDuplicateException(Throwable cause) { super(cause); }

    public PhoneNumberDuplicateException(String message, Throwable cause) {
        super(message, cause);
    }
}
