/*
 * Three one-letter request types; each alias is that same constant, so REFUND.name() returns R.
 */
package com.belranix.service.transaction;

public enum TxRequestType {
	C, E, R;

	public static final TxRequestType CANCEL = C;

	public static final TxRequestType EXCHANGE = E;

	public static final TxRequestType REFUND = R;
}
