/*
 * Subtype of Rest400DoNotRetryException for an email that is already registered, so handlers of
 * that parent catch it; each constructor forwards message and cause unchanged.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class EmailRegisteredException extends Rest400DoNotRetryException {
	private static final long serialVersionUID = -2512462524202995763L;

	public EmailRegisteredException() {
	}

	public EmailRegisteredException(String message) {
		super(message);
	}

	public EmailRegisteredException(Throwable cause) {
		super(cause);
	}

	public EmailRegisteredException(String message, Throwable cause) {
		super(message, cause);
	}

}
