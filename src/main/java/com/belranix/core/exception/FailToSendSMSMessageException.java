/*
 * Checked exception for an SMS that could not be sent; as a FailToSendMessageException it is also
 * caught by handlers of the general send failure.
 */
package com.belranix.core.exception;

public class FailToSendSMSMessageException extends FailToSendMessageException {
    private static final long serialVersionUID = -1885243814254818902L;
    public FailToSendSMSMessageException() {
        super();
    }
    public FailToSendSMSMessageException(String msg, Throwable cause) {
        super(msg, cause);
    }
    public FailToSendSMSMessageException(String msg) {
        super(msg);
    }
    public FailToSendSMSMessageException(Throwable cause) {
        super(cause);
    }
}
