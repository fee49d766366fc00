package com.belranix.service.exception;

/**
 * Exception to represent trying to refund multiple times on a transaction.
 */
public class MultipleRefundException extends Exception {

	/**
	 * Same shape as MultipleCaptureException: a constructor takes a message or a cause, never
	 * both. Combining them needs initCause.
	 */
	private static final long serialVersionUID = -8247919766796582891L;

	/**
	 * Construct a MultipleRefundException with no detail message.
	 */
	public MultipleRefundException() {}

	/**
	 * Construct a MultipleRefundException with specified detail message.
	 * @param message The detail message
	 */
	public MultipleRefundException(String message) {
		super(message);
	}

	/**
	 * Construct a MultipleRefundException with specified cause.
	 * @param cause The cause
	 */
	public MultipleRefundException(Throwable cause) {
		super(cause);
	}

}
