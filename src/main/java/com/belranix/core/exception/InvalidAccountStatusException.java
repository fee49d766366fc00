/*
 * Checked exception for an account in an invalid status; the four constructors forward any message
 * and cause to Exception unchanged.
 */
package com.belranix.core.exception;

public class InvalidAccountStatusException
        extends Exception {
    private static final long serialVersionUID = -7846757060495621018L;

    public InvalidAccountStatusException() {
    }

    public InvalidAccountStatusException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidAccountStatusException(String message) {
        super(message);
    }

    public InvalidAccountStatusException(Throwable cause) {
        super(cause);
    }
}
