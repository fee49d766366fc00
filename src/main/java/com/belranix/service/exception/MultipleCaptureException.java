package com.belranix.service.exception;

/**
 * Exception to represent trying to capture multiple times on a transaction.
 */
public class MultipleCaptureException extends Exception {

	/**
	 * Checked exception with no constructor that takes both a message and a cause. Use initCause
	 * to attach a cause to a message.
	 */
	private static final long serialVersionUID = 2701636667406880814L;

	/**
	 * Construct a MultipleCaptureException with no detail message.
	 */
	public MultipleCaptureException() { }

	/**
	 * Construct a MultipleCaptureException with specified detail message.
	 * @param message The detail message
	 */
	public MultipleCaptureException(String message) { super(message); } 

	/**
	 * Construct a MultipleCaptureException with specified cause.
	 * @param cause The cause
	 */
	public MultipleCaptureException(Throwable cause) { super(cause); } 

}
