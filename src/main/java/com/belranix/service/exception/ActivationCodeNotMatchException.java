/*
 * Narrows OtpNotMatchException to activation codes, so a handler catching OtpNotMatchException
 * also receives it; constructors forward message and cause unchanged.
 */
package com.belranix.service.exception;

public class ActivationCodeNotMatchException extends OtpNotMatchException {
	private static final long serialVersionUID = 8058878196448926947L;

	public ActivationCodeNotMatchException() {
	}

	public ActivationCodeNotMatchException(String message, Throwable cause) {
		super(message, cause);
	}

	public ActivationCodeNotMatchException(String message) {
		super(message);
	}

	public ActivationCodeNotMatchException(Throwable cause) {
		super(cause);
	}

}
