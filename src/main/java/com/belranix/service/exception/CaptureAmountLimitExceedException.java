/*
 * Checked exception for an exceeded capture amount limit; lacking a message-with-cause
 * constructor, wrapping a cause takes its message from cause.toString().
 */
package com.belranix.service.exception;

public class CaptureAmountLimitExceedException extends Exception {
	private static final long serialVersionUID = 4679880458356096672L;

	public CaptureAmountLimitExceedException() {
		super();
	}

	public CaptureAmountLimitExceedException(String message) {
		super(message);
	}

	public CaptureAmountLimitExceedException(Throwable e) {
		super(e);
	}
}
