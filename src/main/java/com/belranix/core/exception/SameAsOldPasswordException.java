/*
 * Checked exception with no fields, built only through the implicit no-argument constructor.
 */
package com.belranix.core.exception;

public class SameAsOldPasswordException extends Exception {
	private static final long serialVersionUID = 3409339722205368189L;
}
