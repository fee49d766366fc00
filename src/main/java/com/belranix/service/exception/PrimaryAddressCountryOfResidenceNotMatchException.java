/*
 * Subclass of Rest400DoNotRetryException that adds no state, so a catch of the parent type takes
 * it. It is a sibling of PrimaryAddressException, not a subclass of it, so a catch of
 * PrimaryAddressException does not take this one.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class PrimaryAddressCountryOfResidenceNotMatchException extends Rest400DoNotRetryException {
	
	private static final long serialVersionUID = -1261199711304481424L;

	public PrimaryAddressCountryOfResidenceNotMatchException() {}
	public PrimaryAddressCountryOfResidenceNotMatchException(final String message, final Throwable cause) { super(message, cause); }
	public PrimaryAddressCountryOfResidenceNotMatchException(final String message) { super(message); }
	public PrimaryAddressCountryOfResidenceNotMatchException(final Throwable cause) { super(cause); }

}
