/*
 * Checked exception with no-argument, message, and message-plus-cause constructors; it has none
 * taking only a cause.
 */
package com.belranix.service.exception;

public class ZnapExpiredException extends Exception {
	
	private static final long serialVersionUID = -9175676033168284099L;

	public ZnapExpiredException() { }
	public ZnapExpiredException(String message) { super(message); }
	public ZnapExpiredException(String message, Throwable throwable) {
		super(message, throwable);
	}

}
