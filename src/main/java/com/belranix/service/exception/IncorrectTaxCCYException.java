/*
 * Checked exception for an incorrect tax CCY, with the four standard constructors delegating
 * message and cause directly to Exception.
 */
package com.belranix.service.exception;

public class IncorrectTaxCCYException extends Exception {
	private static final long serialVersionUID = 8565870838563715162L;

	public IncorrectTaxCCYException() {
		super();
	}

	public IncorrectTaxCCYException(String message) {
		super(message);
	}

	public IncorrectTaxCCYException(Throwable cause) {
		super(cause);
	}

	public IncorrectTaxCCYException(String message, Throwable cause) {
		super(message, cause);
	}

}
