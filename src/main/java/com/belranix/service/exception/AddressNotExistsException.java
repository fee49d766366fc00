/*
 * Subtype of Rest400DoNotRetryException for an address that does not exist, so handlers of that
 * parent treat it with the rest of that family; constructors forward message and cause.
 */
package com.belranix.service.exception;

import com.belranix.service.exception.rest.Rest400DoNotRetryException;

public class AddressNotExistsException extends Rest400DoNotRetryException {
	private static final long serialVersionUID = -8344083565068031621L;

	public AddressNotExistsException() {
	}

	public AddressNotExistsException(String message) {
		super(message);
	}

	public AddressNotExistsException(Throwable cause) {
		super(cause);
	}

	public AddressNotExistsException(String message, Throwable cause) {
		super(message, cause);
	}
}
