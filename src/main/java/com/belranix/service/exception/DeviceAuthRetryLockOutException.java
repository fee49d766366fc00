/*
 * Checked exception for a device-authentication retry lock-out, with the standard four
 * constructors for an optional message and cause.
 */
package com.belranix.service.exception;

public class DeviceAuthRetryLockOutException extends Exception {
	private static final long serialVersionUID = 2703075582213116086L;

	public DeviceAuthRetryLockOutException() {
	}

	public DeviceAuthRetryLockOutException(String message) {
		super(message);
	}

	public DeviceAuthRetryLockOutException(Throwable cause) {
		super(cause);
	}

	public DeviceAuthRetryLockOutException(String message, Throwable cause) {
		super(message, cause);
	}

}
