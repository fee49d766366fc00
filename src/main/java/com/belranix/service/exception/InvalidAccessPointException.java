/*
 * Checked exception for an invalid access point, built empty, with a message, or with message and
 * cause, but never with a cause alone.
 */
package com.belranix.service.exception;

public class InvalidAccessPointException extends Exception {
	private static final long serialVersionUID = -145818346300892693L;

	public InvalidAccessPointException() {
	}

	public InvalidAccessPointException(String message) {
		super(message);
	}

	public InvalidAccessPointException(String message, Throwable cause) {
		super(message, cause);
	}

}
