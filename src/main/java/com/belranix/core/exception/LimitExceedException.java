/*
 * Checked exception for an exceeded limit, with empty, message and cause constructors but none
 * taking both.
 */
package com.belranix.core.exception;

public class LimitExceedException extends Exception {
    private static final long serialVersionUID = 567802791967507522L;
    public LimitExceedException() {
        super();
    }
    public LimitExceedException(String msg) {
        super(msg);
    }
    public LimitExceedException(Throwable e) {
        super(e);
    }
}
