package com.belranix.service.transaction;

/**
 * TransactionBreakdownKeys
 * 
 * 
 */
public interface TransactionBreakdownKeys {

	/**
	 * Previous Penalty calculation key, to show on the receipt
	 */
	public static final String PREVIOUSE_PENALTY = "prepnt";

	/**
	 * Late Fee calculation key, to show on the receipt
	 */
	public static final String PENALTY = "pnt";

	/**
	 * Early Bird Discount calculation key, to show on the Receipt
	 */
	public static final String EARLY_BIRD_DISCOUNT = "ebd";

	/**
	 * Invoice calculation key, to show on the receipt
	 */
	public static final String INVOICE_DISCOUNT = "ic";

	/**
	 * Product Discount calculation key, to show on the Receipt
	 */
	public static final String PRODUCT_DISCOUNT = "pd";
	
	/**
	 * Total Discount calculation key, to show on the Receipt
	 */
	public static final String TOTAL_DISCOUNT = "td";

	/** Tax calculation key, to show on the receipt */
	public static final String TAX = "tax";

	/** Interactive Question calculation key, to show on the receipt */
	public static final String INTERACTIVE_QUESTION_DISCOUNT = "iq";

	/** Paid Amount, this will show how much customer paid */
	public static final String PAID_AMOUNT = "pa";

	/** Shipping fee calculation key, to show on the receipt */
	public static final String SHIPPING_FEE = "spf";

	/** HANDLING_FEE detail calculation key, to show on the receipt */
	public static final String HANDLING_FEE = "hf";

	/** ZNAP_DISCOUNT detail calculation key, to show on the receipt */
	public static final String ZNAP_DISCOUNT = "zd";
	
	/** RECURRING_PPROCESS_JOB detail calculation key, to show on the receipt */
	public static final String RECURRING_PPROCESS_JOB = "rpj";
	
}
