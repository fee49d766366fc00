/*
 * Checked exception that carries only an optional message and cause, so every method that throws
 * it must declare it or catch it.
 */
package com.belranix.service.exception;

public class LocaleNotSupportedException  extends Exception {
	
	private static final long serialVersionUID = 650454969140L;

	public LocaleNotSupportedException() { }
	public LocaleNotSupportedException(String message, Throwable cause) { super(message, cause); }
	public LocaleNotSupportedException(String message) { super(message); }
	public LocaleNotSupportedException(Throwable cause) { super(cause); }


}
