package com.belranix.service.exception.rest;

import com.belranix.service.type.ActionCode;

/**
 * 
 * This exception is when the retry logic should NOT be used.
 * 
 *
 */
public class Rest400DoNotRetryException extends Rest400BadRequestException {

	private static final long serialVersionUID = 5719723562162173737L;
	{ setActionCode(ActionCode.DO_NOT_RETRY); }

	/**
	 * Each constructor only forwards to the matching Rest400BadRequestException constructor, so
	 * the inherited REST fields other than the action code stay null until their setters run.
	 */
	public Rest400DoNotRetryException() {
		super();
	}

	public Rest400DoNotRetryException(String message) {
		super(message);
	}

	public Rest400DoNotRetryException(String message, Throwable cause) {
		super(message, cause);
	}

	public Rest400DoNotRetryException(Throwable cause) {
		super(cause);
	}

}
