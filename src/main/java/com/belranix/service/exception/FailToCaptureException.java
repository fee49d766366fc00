/*
 * Checked exception for a failed capture; callers must catch or declare it, and it may carry a
 * message, a cause, both or neither.
 */
package com.belranix.service.exception;

public class FailToCaptureException extends Exception {
	private static final long serialVersionUID = -7126676456596072185L;

	public FailToCaptureException() {
	}

	public FailToCaptureException(String message, Throwable cause) {
		super(message, cause);
	}

	public FailToCaptureException(String message) {
		super(message);
	}

	public FailToCaptureException(Throwable cause) {
		super(cause);
	}

}
