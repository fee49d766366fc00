/*
 * Three one-letter status codes; aliases like PENDING are those same constants, so name() gives P.
 */
package com.belranix.service.transaction;

public enum TxRequestStatus {
	P, R, A;

	public static final TxRequestStatus PENDING = P;

	public static final TxRequestStatus REJECTED = R;

	public static final TxRequestStatus APPROVED = A;
}
