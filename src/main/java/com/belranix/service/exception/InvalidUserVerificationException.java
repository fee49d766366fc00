/*
 * Checked exception for an invalid user verification; callers must catch or declare it, and it may
 * carry a message, a cause, both or neither.
 */
package com.belranix.service.exception;

public class InvalidUserVerificationException extends Exception {
	private static final long serialVersionUID = -1477924036140824624L;

	public InvalidUserVerificationException() {
	}

	public InvalidUserVerificationException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidUserVerificationException(String message) {
		super(message);
	}

	public InvalidUserVerificationException(Throwable cause) {
		super(cause);
	}

}
