/*
 * Checked exception with no fields. It is a separate type from
 * java.util.concurrent.TimeoutException.
 */
package com.belranix.core.exception;

public class TimeoutException extends Exception {
    private static final long serialVersionUID = -4899300053240055560L;

}
