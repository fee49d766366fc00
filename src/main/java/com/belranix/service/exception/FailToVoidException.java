/*
 * Checked exception for a failed void; callers must catch or declare it, and it may carry a
 * message, a cause or both.
 */
package com.belranix.service.exception;

public class FailToVoidException extends Exception {
	private static final long serialVersionUID = -9089740876117810507L;

	public FailToVoidException() {
	}

	public FailToVoidException(String message, Throwable cause) {
		super(message, cause);
	}

	public FailToVoidException(String message) {
		super(message);
	}

	public FailToVoidException(Throwable cause) {
		super(cause);
	}

}
