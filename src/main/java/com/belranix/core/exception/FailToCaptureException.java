/*
 * Checked exception for a capture that failed; the four constructors forward any message and cause
 * to Exception without adding state.
 */
package com.belranix.core.exception;

public class FailToCaptureException
        extends Exception {
    private static final long serialVersionUID = -7126676456596072185L;

    public FailToCaptureException() {
    }

    public FailToCaptureException(String message, Throwable cause) {
        super(message, cause);
    }

    public FailToCaptureException(String message) {
        super(message);
    }

    public FailToCaptureException(Throwable cause) {
        super(cause);
    }
}
