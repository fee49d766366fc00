/*
 * Checked exception with no constructor that takes a cause, so wrapping another failure needs
 * initCause.
 */
package com.belranix.service.exception;

public class OneTimePaymentNotAllowException extends Exception {
	
	private static final long serialVersionUID = 5856805973920295107L;

	public OneTimePaymentNotAllowException() { }
	public OneTimePaymentNotAllowException(String message) { super(message); }

}
