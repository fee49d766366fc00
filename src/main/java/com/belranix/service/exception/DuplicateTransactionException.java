/*
 * Checked exception for a duplicate transaction with only the implicit no-argument constructor, so
 * getMessage returns null.
 */
package com.belranix.service.exception;

public class DuplicateTransactionException extends Exception {
	private static final long serialVersionUID = -7884320616750704788L;

}
