/*
 * Checked exception for an invalid amount on an auth transaction, built empty, with a message, or
 * with message and cause, never with a cause alone.
 */
package com.belranix.service.exception;

public class InvalidAmountForAuthTransactionException extends Exception {
	private static final long serialVersionUID = 8642433004646098830L;

	public InvalidAmountForAuthTransactionException() {
		super();
	}

	public InvalidAmountForAuthTransactionException(String message) {
		super(message);
	}

	public InvalidAmountForAuthTransactionException(String message, Throwable cause) {
		super(message, cause);
	}

}
