/*
 * Daily limit error for a value below the allowed range; as an InvalidDailyLimitException it
 * inherits the name-value pair list and is caught by handlers of that type.
 */
package com.belranix.core.exception;

public class DailyLimitUnderflowException
        extends InvalidDailyLimitException {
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
