/*
 * Checked exception for an invalid payer account, built empty or around a cause, whose message
 * then becomes cause.toString().
 */
package com.belranix.service.exception;

public class InvalidPayerAccountException extends Exception {
	private static final long serialVersionUID = -7436890351310169616L;

	public InvalidPayerAccountException() {
	}

	public InvalidPayerAccountException(Throwable cause) {
		super(cause);
	}

}
