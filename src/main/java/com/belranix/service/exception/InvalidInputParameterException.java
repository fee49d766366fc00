/*
 * Subtype of Rest400DoNotRetryException for invalid input parameters, built empty or with a
 * message, with no cause constructor.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class InvalidInputParameterException extends Rest400DoNotRetryException {
	private static final long serialVersionUID = -2891757009070654595L;

	public InvalidInputParameterException() {
	}

	public InvalidInputParameterException(String msg) {
		super(msg);
	}

}
