package com.belranix.core.type;

/**
 * Fubon settlement type code.<br>
 * 00 for capture or 01 for refund.
 * 
 */
public enum FubonSettleType {
	/**
	 * Codes are two-digit strings, so the leading zero is kept.
	 */
	CAPTURE("00"), REFUND("01");

	private String code;

	private FubonSettleType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
