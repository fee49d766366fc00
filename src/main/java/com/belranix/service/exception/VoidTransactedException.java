/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them unchanged.
 */
package com.belranix.service.exception;

public class VoidTransactedException extends Exception {
	
	private static final long serialVersionUID = -1478626595832039946L;

	public VoidTransactedException() {}
	public VoidTransactedException(final String message) { 
		super(message);
	}
	
	public VoidTransactedException(final Throwable cause) { 
		super(cause);
	}
	
	public VoidTransactedException(final String message, final Throwable cause) { 
		super(message, cause);
	}
}
