/*
 * Checked exception that only carries what Exception carries. Each constructor hands its message
 * and cause to the matching super constructor.
 */
package com.belranix.core.exception;

public class PhoneNumberNotExistsException extends Exception {

    private static final long serialVersionUID = -1940365167199667446L;

	/**
	 * Creates the exception with a null message. A cause can still be added once through
	 * initCause.
	 */
	public PhoneNumberNotExistsException() { }

    public PhoneNumberNotExistsException(String message) { super(message); }

    public PhoneNumberNotExistsException(Throwable cause) { super(cause); }

    public PhoneNumberNotExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
