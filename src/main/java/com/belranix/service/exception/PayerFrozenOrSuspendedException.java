/*
 * Checked exception with only the implicit no-argument constructor, built without a message.
 */
package com.belranix.service.exception;

public class PayerFrozenOrSuspendedException extends Exception {
	
	private static final long serialVersionUID = 5594495791629340916L;
	
}
