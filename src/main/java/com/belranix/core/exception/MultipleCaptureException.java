/*
 * Checked exception for a repeated capture, built empty, with a message, or around a cause.
 */
package com.belranix.core.exception;

public class MultipleCaptureException extends Exception {
    private static final long serialVersionUID = 2701636667406880814L;
    public MultipleCaptureException() {
        super();
    }
    public MultipleCaptureException(String msg) {
        super(msg);
    }
    public MultipleCaptureException(Throwable e) {
        super(e);
    }
}
