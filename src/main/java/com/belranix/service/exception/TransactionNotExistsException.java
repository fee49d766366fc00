/*
 * Checked exception that carries only an optional message and cause. It extends Exception
 * directly, so every throwing method must declare it.
 */
package com.belranix.service.exception;

public class TransactionNotExistsException  extends Exception {
	
	private static final long serialVersionUID = 3144288356564936200L;

	public TransactionNotExistsException() { }
	public TransactionNotExistsException(String message, Throwable cause) { super(message, cause); }
	public TransactionNotExistsException(String message) { super(message); }
	public TransactionNotExistsException(Throwable cause) { super(cause); }


}
