/*
 * Checked exception for a capture amount above its limit, with empty, message-only and cause-only
 * constructors but none taking both.
 */
package com.belranix.core.exception;

public class CaptureAmountLimitExceedException extends Exception {
    private static final long serialVersionUID = 4679880458356096672L;
    public CaptureAmountLimitExceedException() {
        super();
    }
    public CaptureAmountLimitExceedException(String msg) {
        super(msg);
    }
    public CaptureAmountLimitExceedException(Throwable e) {
        super(e);
    }
}
