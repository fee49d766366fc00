/*
 * Subclass of Rest400DoNotRetryException whose four constructors only forward message and cause.
 * It does not cover PrimaryAddressCountryOfResidenceNotMatchException, which extends the same
 * parent separately.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class PrimaryAddressException extends Rest400DoNotRetryException {
	
	private static final long serialVersionUID = -6048196010544499943L;

	public PrimaryAddressException() {}
	public PrimaryAddressException(final String message, final Throwable cause) { super(message, cause); }
	public PrimaryAddressException(final String message) { super(message); }
	public PrimaryAddressException(final Throwable cause) { super(cause); }

}
