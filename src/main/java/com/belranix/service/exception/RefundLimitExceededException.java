/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them to the superclass unchanged.
 */
package com.belranix.service.exception;

public class RefundLimitExceededException extends Exception {
	
	private static final long serialVersionUID = 1552075146376099174L;

	public RefundLimitExceededException() {}
	public RefundLimitExceededException(final String message) { 
		super(message);
	}
	
	public RefundLimitExceededException(final Throwable cause) { 
		super(cause);
	}
	
	public RefundLimitExceededException(final String message, final Throwable cause) { 
		super(message, cause);
	}
}
