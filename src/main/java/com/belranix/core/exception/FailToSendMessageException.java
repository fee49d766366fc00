/*
 * Checked exception for a message that could not be sent; the SMS send exception extends it, so
 * catching this type covers both.
 */
package com.belranix.core.exception;

public class FailToSendMessageException extends Exception {
    private static final long serialVersionUID = 1701239481085748570L;
    public FailToSendMessageException() {
        super();
    }
    public FailToSendMessageException(String msg, Throwable cause) {
        super(msg, cause);
    }
    public FailToSendMessageException(String msg) {
        super(msg);
    }
    public FailToSendMessageException(Throwable cause) {
        super(cause);
    }
}
