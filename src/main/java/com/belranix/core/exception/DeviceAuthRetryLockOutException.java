/*
 * Checked exception for a device locked out after authentication retries; the four constructors
 * forward an optional message and cause to Exception.
 */
package com.belranix.core.exception;

public class DeviceAuthRetryLockOutException
        extends Exception {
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
