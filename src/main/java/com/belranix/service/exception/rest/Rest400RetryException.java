package com.belranix.service.exception.rest;

import com.belranix.service.type.ActionCode;

/**
 * 
 * This exception is when the retry logic should be used.
 * 
 *
 */
public class Rest400RetryException extends Rest400BadRequestException {

	private static final long serialVersionUID = 5719723562162173737L;
	{ setActionCode(ActionCode.RETRY); }

	/**
	 * Each constructor only forwards to the matching Rest400BadRequestException constructor,
	 * leaving the inherited REST fields other than the action code null.
	 */
	public Rest400RetryException() {
		super();
	}

	public Rest400RetryException(String message) {
		super(message);
	}

	public Rest400RetryException(String message, Throwable cause) {
		super(message, cause);
	}

	public Rest400RetryException(Throwable cause) {
		super(cause);
	}

}
