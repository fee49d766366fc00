package com.belranix.service.exception;

/**
 * Exception to represent partial refunds not being supported.
 */
public class PartialRefundNotSupportedException extends Exception {

	/**
	 * Checked exception. The message and cause constructors are separate, so a wrapped cause
	 * supplies the cause's toString as the message.
	 */
	private static final long serialVersionUID = 736684680318874692L;

	/**
	 * Construct a PartialRefundNotSupportedException with no detail message.
	 */
	public PartialRefundNotSupportedException() { }

	/**
	 * Construct a PartialRefundNotSupportedException with specified detail message.
	 * @param message The detail message
	 */
	public PartialRefundNotSupportedException(String message) {
		super(message);
	}

	/**
	 * Construct a PartialRefundNotSupportedException with specified cause.
	 * @param cause The cause
	 */
	public PartialRefundNotSupportedException(Throwable cause) {
		super(cause);
	}

}
