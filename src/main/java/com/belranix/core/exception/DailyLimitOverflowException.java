/*
 * Daily limit error for a value above the allowed range; as an InvalidDailyLimitException it
 * inherits the name-value pair list and is caught by handlers of that type.
 */
package com.belranix.core.exception;

public class DailyLimitOverflowException
        extends InvalidDailyLimitException {
    private static final long serialVersionUID = -1917192110467439076L;

    public DailyLimitOverflowException() {
    }

    public DailyLimitOverflowException(String message, Throwable cause) {
        super(message, cause);
    }

    public DailyLimitOverflowException(String message) {
        super(message);
    }

    public DailyLimitOverflowException(Throwable cause) {
        super(cause);
    }
}
