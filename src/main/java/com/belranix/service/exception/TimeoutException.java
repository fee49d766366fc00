/*
 * Checked exception with no declared constructors; it is a different type from
 * java.util.concurrent.TimeoutException.
 */
package com.belranix.service.exception;

public class TimeoutException extends Exception {
	private static final long serialVersionUID = -4899300053240055560L;
}
