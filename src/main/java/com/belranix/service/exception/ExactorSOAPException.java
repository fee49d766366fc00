/*
 * Checked exception for SOAP failures, whose four constructors pass message and cause straight
 * through to Exception.
 */
package com.belranix.service.exception;

public class ExactorSOAPException extends Exception {

	public ExactorSOAPException() {
		super();
	}

	public ExactorSOAPException(String message) {
		super(message);
	}

	public ExactorSOAPException(Throwable cause) {
		super(cause);
	}

	public ExactorSOAPException(String message, Throwable cause) {
		super(message, cause);
	}

}
