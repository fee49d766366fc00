/*
 * Subtype of Rest400DoNotRetryException for an invalid email verification, so handlers of that
 * parent catch it as well; each constructor forwards message and cause to the parent unchanged.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class InvalidEmailVerificationException extends Rest400DoNotRetryException {
	private static final long serialVersionUID = -1477924036140824624L;

	public InvalidEmailVerificationException() {
	}

	public InvalidEmailVerificationException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidEmailVerificationException(String message) {
		super(message);
	}

	public InvalidEmailVerificationException(Throwable cause) {
		super(cause);
	}

}
