/*
 * Defines three status codes with long-name aliases, a name lookup, and a mapping from core status
 * constants to alias strings.
 */
package com.belranix.transaction;

import com.belranix.core.type.TransactionStatusV2;

/**
 * DTO counterpart of {@link TransactionStatusV2}.
 */
public enum TransactionStatusV2DTO {

	C,

	P,

	F;

	public static final TransactionStatusV2DTO COMPLETE = C;

	public static final TransactionStatusV2DTO PENDING = P;

	public static final TransactionStatusV2DTO FAIL = F;

	public static TransactionStatusV2DTO valueOf(TransactionStatusV2DTO type) {

		return valueOf(TransactionStatusV2DTO.class, type.toString());
	}

	/**
	 * Other core constants yield null; a null argument throws NullPointerException from the
	 * switch.
	 */
	public static String getAlias(TransactionStatusV2 e) {

		switch (e) {
		case C:
			return "COMPLETE";

		case F:
			return "FAIL";

		case P:
			return "PENDING";

		default:
			return null;
		}
	}
}
