package com.belranix.service.exception;

import com.belranix.service.BelranixServiceException;

/**
 * Class representing an Exception raised when an item is not in stock.
 */
public class RetrievePowaAimInfoNotInStockException extends BelranixServiceException {

	/**
	 * Extends BelranixServiceException directly, not another RetrievePowaAimInfo exception. A
	 * handler for the stock case must list this type explicitly, ahead of any
	 * BelranixServiceException catch.
	 */
	private static final long serialVersionUID = -7426889354536027509L;

	/**
	 * Construct a RetrievePowaAimInfoNotInStockException with no detail message.
	 */
	public RetrievePowaAimInfoNotInStockException() { }

	/**
	 * Construct a RetrievePowaAimInfoNotInStockException with specified detail message and cause.
	 * @param message The detail message
	 * @param cause Specified cause
	 */
	public RetrievePowaAimInfoNotInStockException(String message, Throwable cause) { super(message, cause); }

	/**
	 * Construct a RetrievePowaAimInfoNotInStockException with specified detail message.
	 * @param message The detail message
	 */
	public RetrievePowaAimInfoNotInStockException(String message) { super(message); }

	/**
	 * Construct a RetrievePowaAimInfoNotInStockException with specified cause.
	 * @param cause Specified cause
	 */
	public RetrievePowaAimInfoNotInStockException(Throwable cause) { super(cause); }

}
