package com.belranix.service.exception.rest;

import com.belranix.service.type.ActionCode;

/**
 * Each constructor only forwards to the matching superclass constructor. No inherited field but
 * the action code is filled on creation.
 */
public class Rest400InputParamErrorException extends Rest400BadRequestException {

	private static final long serialVersionUID = 4020802815929769773L;

	{ setActionCode(ActionCode.INPUT_PARAM_ERR); }

	public Rest400InputParamErrorException() {
		super();
	}

	public Rest400InputParamErrorException(String message) {
		super(message);
	}

	public Rest400InputParamErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public Rest400InputParamErrorException(Throwable cause) {
		super(cause);
	}

}
