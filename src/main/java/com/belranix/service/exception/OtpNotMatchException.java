/*
 * Checked exception whose four constructors only forward an optional message and cause to
 * Exception; it holds no further state.
 */
package com.belranix.service.exception;

public class OtpNotMatchException extends Exception {
	
	private static final long serialVersionUID = -2797274003721096566L;

	public OtpNotMatchException() { }
	public OtpNotMatchException(String message, Throwable cause) { super(message, cause); }
	public OtpNotMatchException(String message) { super(message); }
	public OtpNotMatchException(Throwable cause) { super(cause); }

}
