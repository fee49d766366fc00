/*
 * Checked exception for an invalid device, built empty or with a message only, with no constructor
 * taking a cause.
 */
package com.belranix.service.exception;

public class InvalidDeviceException extends Exception {
	private static final long serialVersionUID = 3819861952371036367L;

	public InvalidDeviceException() {
		super();
	}

	public InvalidDeviceException(String message) {
		super(message);
	}

}
