/*
 * Checked exception for failed card authentication, built empty or with a message, with no
 * constructor taking a cause.
 */
package com.belranix.service.exception;

/**
 * card authentication failed exception
 */
public class CardAuthFailedException extends Exception {
	private static final long serialVersionUID = 1005560646270941816L;

	public CardAuthFailedException() {
	}

	public CardAuthFailedException(String msg) {
		super(msg);
	}
}
