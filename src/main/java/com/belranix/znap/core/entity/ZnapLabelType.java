/*
 * Decides which kind of label a string is. A fixed URL pattern takes priority; otherwise the
 * single character at index 4 selects the type, and any character that is not recognised falls
 * back to PAYMENT_NORMAL. getZnapLabelType first pulls the label out of a QR string and then
 * applies the same parsing.
 */
package com.belranix.znap.core.entity;

import android.text.TextUtils;

import com.belranix.znap.core.util.QrCodeUtils;

public enum ZnapLabelType {

	PAYMENT_NORMAL("1"), PAYMENT_ONLINE_CHECKOUT("2"), PAYMENT_BILLING("5"), PAYMENT_VIRTUAL_SHOPPING("G"), PAYMENT_CHARITY(
			"C"), PAYMENT_INVOICE("V"), PAYMENT_POS("7"), PAYMENT_TAG("A"), VIRTUAL_SHOPPING_CART("H"), COUPON("N"), 
			LOCATION_CHECK_IN("L"), PAYMENT_PASSTHROUGH("T"), BASKET("K");

	private static final String SELLATIA1_URL_PATTERN = "SELLATIA.COM/CPS/A-";
	private final String type;

	private ZnapLabelType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}

	/**
	 * Null, empty or shorter-than-five input throws error_incorrect_label, because index 4 must
	 * exist. The pattern check ignores case and matches anywhere in the string, and it runs before
	 * the character is read. For example, "ABCD5XYZ" gives "5", which is PAYMENT_BILLING.
	 */
	public static  ZnapLabelType parseLabelString(String type) throws ZnapException {
		if(TextUtils.isEmpty(type) || 5 > type.length())
			throw new ZnapException(ZnapException.TYPE.error_incorrect_label);

		if (type.toLowerCase().contains(SELLATIA1_URL_PATTERN.toLowerCase()))
			return PAYMENT_PASSTHROUGH;

		return parseString(type.substring(4, 5));
	}

	/**
	 * Exact, case-sensitive comparison against each constant's code: "g" is not read as "G" and
	 * falls through to PAYMENT_NORMAL. A null argument throws from equals.
	 */
	public static ZnapLabelType parseString(String type) {
		return type.equals(PAYMENT_ONLINE_CHECKOUT.toString()) ? PAYMENT_ONLINE_CHECKOUT
				: type.equals(PAYMENT_BILLING.toString()) ? PAYMENT_BILLING
						: type.equals(PAYMENT_VIRTUAL_SHOPPING.toString()) ? PAYMENT_VIRTUAL_SHOPPING
								: type.equals(PAYMENT_CHARITY.toString()) ? PAYMENT_CHARITY
										: type.equals(PAYMENT_POS.toString()) ? PAYMENT_POS
												: type.equals(PAYMENT_TAG.toString()) ? PAYMENT_TAG
														: type.equals(PAYMENT_INVOICE.toString()) ? PAYMENT_INVOICE
																: type.equals(VIRTUAL_SHOPPING_CART.toString()) ? VIRTUAL_SHOPPING_CART
																		: type.equals(COUPON.toString()) ? COUPON
																				: type.equals(LOCATION_CHECK_IN.toString()) ? LOCATION_CHECK_IN
																						: type.equals(PAYMENT_PASSTHROUGH.toString()) ? PAYMENT_PASSTHROUGH
																								: type.equals(BASKET.toString()) ? BASKET
																						: PAYMENT_NORMAL;
	}
	
	public static ZnapLabelType getZnapLabelType(String qrString) throws ZnapException {
		String label = QrCodeUtils.extractZnapLabelFromQrString(qrString);
		// If extraction yields null or a short string, parseLabelString throws
		// error_incorrect_label.
		return parseLabelString(label);
	}

}
