/*
 * Checked exception for account verification failures, with constructors passing message and cause
 * straight through to Exception.
 */
package com.belranix.service.exception;

public class AccountVerificationException extends Exception {
	private static final long serialVersionUID = 6028471266533322543L;

	public AccountVerificationException() {
	}

	public AccountVerificationException(String message, Throwable cause) {
		super(message, cause);
	}

	public AccountVerificationException(String message) {
		super(message);
	}

	public AccountVerificationException(Throwable cause) {
		super(cause);
	}

}
