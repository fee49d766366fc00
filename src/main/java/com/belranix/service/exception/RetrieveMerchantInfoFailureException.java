package com.belranix.service.exception;

import com.belranix.service.BelranixServiceException;

/**
 * Class representing an Exception raised when failed to retrieve merchant info.
 */
public class RetrieveMerchantInfoFailureException  extends BelranixServiceException {

	/**
	 * Subclass of BelranixServiceException, so a catch for that type also takes this one. Catch this
	 * type first when it needs separate handling, because Java rejects a subclass catch placed
	 * after its superclass.
	 */
	private static final long serialVersionUID = 967863918757798450L;

	/**
	 * Contructs a RetrieveMerchantInfoFailureException with no detail message.
	 */
	public RetrieveMerchantInfoFailureException() { }

	/**
	 * Contructs a RetrieveMerchantInfoFailureException with the specified detail message and cause.
	 * @param message The detail message.
	 * @param cause The throwable cause.
	 */
	public RetrieveMerchantInfoFailureException(String message, Throwable cause) { super(message, cause); }

	/**
	 * Contructs a RetrieveMerchantInfoFailureException with the specified detail message.
	 * @param message The detail message.
	 */
	public RetrieveMerchantInfoFailureException(String message) { super(message); }

	/**
	 * Contructs a RetrieveMerchantInfoFailureException with the specified cause.
	 * @param cause The throwable cause.
	 */
	public RetrieveMerchantInfoFailureException(Throwable cause) { super(cause); }

}
