/*
 * Defines eight short-coded sort keys, each also reachable through a longer-named static alias.
 */
package com.belranix.service.transaction;

public enum TxRequestOrderType {
	/**
	 * Only these eight are enum constants, so values() and name() yield the short codes, such as
	 * ST, never the aliases.
	 */
	ST, RT, RR, S, NI, TR, CN, PB;

	public static final TxRequestOrderType SUBMISSION_TS = ST;

	public static final TxRequestOrderType PROCESSED_BY = PB;

	public static final TxRequestOrderType TX_REF = TR;

	public static final TxRequestOrderType STATUS = S;

	public static final TxRequestOrderType CUSTOMER_NAME = CN;

	public static final TxRequestOrderType REQUEST_TYPE = RT;

	public static final TxRequestOrderType REVIEW_REQUEST_TYPE = RR;

	public static final TxRequestOrderType NO_OF_ITEM = NI;

}
