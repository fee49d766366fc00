/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and only forward them to the superclass, adding no state.
 */
package com.belranix.service.exception;

public class UserVerificationLastAttemptException extends Exception {
	
	private static final long serialVersionUID = 4446304103385503566L;

	public UserVerificationLastAttemptException() { }
	public UserVerificationLastAttemptException(String message, Throwable cause) { super(message, cause); }
	public UserVerificationLastAttemptException(String message) { super(message); }
	public UserVerificationLastAttemptException(Throwable cause) { super(cause); }

}
