/*
 * Checked exception with no fields, whose single constructor leaves the message and cause null.
 */
package com.belranix.core.exception;

public class PayerFrozenOrSuspendedException extends Exception{

	private static final long serialVersionUID = 5594495791629340916L;

	public PayerFrozenOrSuspendedException() {
		super();
	}

}
