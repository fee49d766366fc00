package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

/**
 * Subclass of Rest400DoNotRetryException with only the implicit no-argument constructor and no
 * message.
 */
public class SameAsOldPasswordException extends Rest400DoNotRetryException {
	
	private static final long serialVersionUID = 3409339722205368189L;

}
