/*
 * Checked exception for an account already verified; callers must declare or catch it, and it can
 * carry a message, a cause, both or neither.
 */
package com.belranix.service.exception;

public class AccountAlreadyVerifiedException extends Exception {
	private static final long serialVersionUID = 4495462525244856547L;

	public AccountAlreadyVerifiedException() {
	}

	public AccountAlreadyVerifiedException(String message, Throwable cause) {
		super(message, cause);
	}

	public AccountAlreadyVerifiedException(String message) {
		super(message);
	}

	public AccountAlreadyVerifiedException(Throwable cause) {
		super(cause);
	}

}
