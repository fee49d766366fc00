/*
 * Adds no state of its own. Its four constructors only pass the message and cause up to
 * Rest400DoNotRetryException, so any catch or handler for that parent type also receives this
 * exception.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class MobileExistsException extends Rest400DoNotRetryException {
	
	private static final long serialVersionUID = -778241362471001658L;

	public MobileExistsException() { }
	public MobileExistsException(String message, Throwable cause) { super(message, cause); }
	public MobileExistsException(String message) { super(message); }
	public MobileExistsException(Throwable cause) { super(cause); }


}
