/*
 * Checked exception for REST 400 errors that carries optional detail fields: developer and user
 * messages, an info URL, debug info, exception type, action code and error code. The constructors
 * only forward to Exception, so every detail field starts null and is filled through its setter
 * after construction. Subclasses fix the action code from an instance initializer, so callers can
 * tell retryable, non-retryable and input-parameter failures apart.
 */
package com.belranix.service.exception.rest;

import com.belranix.service.type.ActionCode;

/**
 * REST service base Exception extends 400 error.
 */
public class Rest400BadRequestException extends Exception {

	private static final long serialVersionUID = -1839445744991678962L;

	/** REST service 400 error popup message */
	private String developerMessage;

	/** REST service 400 error popup message */
	private String userMessage;

	/** REST service 400 error addition information */
	private String moreInfoUrl;

	/** REST service 400 error additional debug information */
	private String debuginfo;

	/** Exception name */
	private String exceptionType;

	/**
	 * Null on a plain instance unless setActionCode is called; the retry, do-not-retry and
	 * input-error subclasses each set their own value during construction.
	 */
	private ActionCode actionCode;

	/**
	 * Free-form code, separate from the action code.
	 */
	private String errorCode;

	/**
	 * no parameter constructor
	 */
	public Rest400BadRequestException() {
		super();
	}

	public Rest400BadRequestException(String message, Throwable cause) {
		super(message, cause);
	}

	public Rest400BadRequestException(String message) {
		super(message);
	}

	public Rest400BadRequestException(Throwable cause) {
		super(cause);
	}

	public String getDeveloperMessage() {
		return developerMessage;
	}

	public void setDeveloperMessage(String developerMessage) {
		this.developerMessage = developerMessage;
	}

	public String getUserMessage() {
		return userMessage;
	}

	public void setUserMessage(String userMessage) {
		this.userMessage = userMessage;
	}

	public String getMoreInfoUrl() {
		return moreInfoUrl;
	}

	public void setMoreInfoUrl(String moreInfoUrl) {
		this.moreInfoUrl = moreInfoUrl;
	}

	public String getDebuginfo() {
		return debuginfo;
	}

	public void setDebuginfo(String debuginfo) {
		this.debuginfo = debuginfo;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public ActionCode getActionCode() {
		return actionCode;
	}

	public void setActionCode(ActionCode actionCode) {
		this.actionCode = actionCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
