/*
 * Subtype of Rest400DoNotRetryException for an invalid user, built empty or with a message, with
 * no cause constructor.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class InvalidUserException extends Rest400DoNotRetryException {
	private static final long serialVersionUID = -8273915511111279074L;

	public InvalidUserException(String message) {
		super(message);
	}

	public InvalidUserException() {

	}
}
