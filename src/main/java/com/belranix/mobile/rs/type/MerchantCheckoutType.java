/*
 * Checkout flow in one, two or three steps, with three-letter codes and readable aliases.
 */
package com.belranix.mobile.rs.type;

public enum MerchantCheckoutType {
	NOR, TWO, THR;
	
	public static final MerchantCheckoutType NORMAL = NOR;
	public static final MerchantCheckoutType TWO_STEP = TWO;
	public static final MerchantCheckoutType THREE_STEP = THR;
}
