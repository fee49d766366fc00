/*
 * Subtype of Rest400DoNotRetryException for an email verification value that does not match, so
 * handlers of that parent catch it too; each constructor forwards message and cause to the parent.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class EmailVerificationNotMatchException extends Rest400DoNotRetryException {
	private static final long serialVersionUID = -1477924036140824624L;

	public EmailVerificationNotMatchException() {
	}

	public EmailVerificationNotMatchException(String message, Throwable cause) {
		super(message, cause);
	}

	public EmailVerificationNotMatchException(String message) {
		super(message);
	}

	public EmailVerificationNotMatchException(Throwable cause) {
		super(cause);
	}

}
