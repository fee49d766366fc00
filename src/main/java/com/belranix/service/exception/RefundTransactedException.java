/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and only forward them to the superclass.
 */
package com.belranix.service.exception;

public class RefundTransactedException extends Exception {
	
	private static final long serialVersionUID = 1552075146376099174L;

	public RefundTransactedException() {}
	public RefundTransactedException(final String message) { 
		super(message);
	}
	
	public RefundTransactedException(final Throwable cause) { 
		super(cause);
	}
	
	public RefundTransactedException(final String message, final Throwable cause) { 
		super(message, cause);
	}
}
