/*
 * Checked exception with the four standard constructors, which only pass the message and cause to
 * Exception; callers must declare it or catch it.
 */
package com.belranix.service.exception;

public class MissingDefaultAccountException extends Exception {
	
	private static final long serialVersionUID = -5974972921552643745L;

	public MissingDefaultAccountException() { }
	public MissingDefaultAccountException(String message, Throwable cause) { super(message, cause); }
	public MissingDefaultAccountException(String message) { super(message); }
	public MissingDefaultAccountException(Throwable cause) { super(cause); }


}
