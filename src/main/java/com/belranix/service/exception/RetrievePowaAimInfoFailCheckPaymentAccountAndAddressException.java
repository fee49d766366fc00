package com.belranix.service.exception;

import com.belranix.service.BelranixServiceException;

/**
 * Class representing an Exception raised when the check of payment account and address fails.
 */
public class RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException extends BelranixServiceException {

	/**
	 * One of three RetrievePowaAimInfo exceptions, all extending BelranixServiceException. They are
	 * siblings, so catching one never catches another, while a BelranixServiceException catch takes
	 * all three.
	 */
	private static final long serialVersionUID = 1264575640119109350L;

	/**
	 * Construct a RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException with no detail message.
	 */
	public RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException() { }

	/**
	 * Construct a RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException with specified detail message and cause.
	 * @param message The detail message
	 * @param cause Specified cause
	 */
	public RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException(String message, Throwable cause) { super(message, cause); }

	/**
	 * Construct a RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException with specified detail message.
	 * @param message The detail message
	 */
	public RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException(String message) { super(message); }

	/**
	 * Construct a RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException with specified cause.
	 * @param cause Specified cause
	 */
	public RetrievePowaAimInfoFailCheckPaymentAccountAndAddressException(Throwable cause) { super(cause); }

}
