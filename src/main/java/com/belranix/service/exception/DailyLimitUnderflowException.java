package com.belranix.service.exception;

/**
 * Narrows InvalidDailyLimitException to the underflow case and inherits its name-value pair list,
 * so details can be attached with addNameValuePair before throwing.
 */
public class DailyLimitUnderflowException extends InvalidDailyLimitException {
	private static final long serialVersionUID = 8112736436946497960L;

	public DailyLimitUnderflowException() {
	}

	public DailyLimitUnderflowException(String message, Throwable cause) {
		super(message, cause);
	}

	public DailyLimitUnderflowException(String message) {
		super(message);
	}

	public DailyLimitUnderflowException(Throwable cause) {
		super(cause);
	}

}
