/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them to the superclass unchanged, holding no further state.
 */
package com.belranix.service.exception;

public class UserVerificationRetryLimitExceedException extends Exception {
	
	private static final long serialVersionUID = 7938663939205498525L;

	public UserVerificationRetryLimitExceedException() { }
	public UserVerificationRetryLimitExceedException(String message, Throwable cause) { super(message, cause); }
	public UserVerificationRetryLimitExceedException(String message) { super(message); }
	public UserVerificationRetryLimitExceedException(Throwable cause) { super(cause); }

}
