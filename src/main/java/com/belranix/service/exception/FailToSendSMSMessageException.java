/*
 * Narrows FailToSendMessageException to SMS sending, so handlers catching the general
 * message-sending exception also receive it; each constructor forwards message and cause to that
 * parent.
 */
package com.belranix.service.exception;

import com.belranix.core.exception.FailToSendMessageException;

public class FailToSendSMSMessageException extends FailToSendMessageException {
	private static final long serialVersionUID = -1885243814254818902L;

	public FailToSendSMSMessageException() {
	}

	public FailToSendSMSMessageException(String message, Throwable cause) {
		super(message, cause);
	}

	public FailToSendSMSMessageException(String message) {
		super(message);
	}

	public FailToSendSMSMessageException(Throwable cause) {
		super(cause);
	}
}
