/*
 * A checked exception with only the implicit no-argument constructor, so it carries no message or
 * cause.
 */
package com.belranix.transaction.exception;

public class UnverifiedAccountPaymentLimitExceedException extends Exception {
	private static final long serialVersionUID = 1L;
}
