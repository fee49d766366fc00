/*
 * Checked exception for an error tax response, with the four standard constructors delegating
 * message and cause directly to Exception.
 */
package com.belranix.service.exception;

public class ErrorTaxResponseException extends Exception {
	private static final long serialVersionUID = -474975029013757190L;

	public ErrorTaxResponseException() {
		super();
	}

	public ErrorTaxResponseException(String message) {
		super(message);
	}

	public ErrorTaxResponseException(Throwable cause) {
		super(cause);
	}

	public ErrorTaxResponseException(String message, Throwable cause) {
		super(message, cause);
	}

}
