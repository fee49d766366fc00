/*
 * Checked exception extending Exception directly. Its four constructors take none, a message, a
 * cause, or both, and forward them unchanged to the superclass.
 */
package com.belranix.service.exception;

public class UnknownTaxResponseTypeException extends Exception {
	
	private static final long serialVersionUID = 2578366272953981789L;
	
	public UnknownTaxResponseTypeException() {}
	
	public UnknownTaxResponseTypeException(String message) { super(message); }
	public UnknownTaxResponseTypeException(Throwable cause) { super(cause); }
	public UnknownTaxResponseTypeException(String message, Throwable cause) { super(message, cause); }

}
