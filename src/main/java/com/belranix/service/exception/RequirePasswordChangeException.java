/*
 * Subclass of Rest400DoNotRetryException with only no-argument and message constructors, so it
 * cannot take a cause at construction.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class RequirePasswordChangeException extends Rest400DoNotRetryException {

	private static final long serialVersionUID = 4540274753280682355L;

	public RequirePasswordChangeException() { }
	public RequirePasswordChangeException(String message) { super(message); }

}
