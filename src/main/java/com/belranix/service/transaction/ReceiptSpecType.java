package com.belranix.service.transaction;

/**
 * ReceiptSpecType
 * 
 *
 */
public enum ReceiptSpecType {

	/** E Electronic */
	E,
	/** C Corporate */
	C,
	/** D Donation */
	D,
	/** P Paper */
	P;

	/** E Electronic */
	public static final ReceiptSpecType ELECTRIONIC = E;
	/** C Corporate */
	public static final ReceiptSpecType CORPORATE = C;
	/** D Donation */
	public static final ReceiptSpecType DONATION = D;
	/** P Paper */
	public static final ReceiptSpecType PAPER = P;
	
}
