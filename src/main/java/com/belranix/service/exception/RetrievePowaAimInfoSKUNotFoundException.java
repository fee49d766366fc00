package com.belranix.service.exception;

import com.belranix.service.BelranixServiceException;

/**
 * Class representing an Exception raised when the SKU is not found.
 */
public class RetrievePowaAimInfoSKUNotFoundException extends BelranixServiceException {

	/**
	 * Sibling of the other RetrievePowaAimInfo exceptions under BelranixServiceException. A
	 * multi-catch may list them together because neither subclasses the other.
	 */
	private static final long serialVersionUID = -8124771518412711381L;

	/**
	 * Construct a RetrievePowaAimInfoSKUNotFoundException with no detail message.
	 */
	public RetrievePowaAimInfoSKUNotFoundException() { }

	/**
	 * Construct a RetrievePowaAimInfoSKUNotFoundException with specified detail message and cause.
	 * @param message The detail message
	 * @param cause Specified cause
	 */
	public RetrievePowaAimInfoSKUNotFoundException(String message, Throwable cause) { super(message, cause); }

	/**
	 * Construct a RetrievePowaAimInfoSKUNotFoundException with specified detail message.
	 * @param message The detail message
	 */
	public RetrievePowaAimInfoSKUNotFoundException(String message) { super(message); }

	/**
	 * Construct a RetrievePowaAimInfoSKUNotFoundException with specified cause.
	 * @param cause Specified cause
	 */
	public RetrievePowaAimInfoSKUNotFoundException(Throwable cause) { super(cause); }

}
