/*
 * Checked exception for a failed refund; callers must catch or declare it, and it may carry a
 * message, a cause, both or neither.
 */
package com.belranix.service.exception;

public class FailToRefundException extends Exception {
	private static final long serialVersionUID = 5546102844350722986L;

	public FailToRefundException() {
	}

	public FailToRefundException(String message, Throwable cause) {
		super(message, cause);
	}

	public FailToRefundException(String message) {
		super(message);
	}

	public FailToRefundException(Throwable cause) {
		super(cause);
	}

}
