package com.belranix.core.type;

/**
 * Fubon settlement batch status code.<br>
 * The code is of size 1.
 * 
 */
public enum FubonSettleStatus {
	/**
	 * getCode gives the one-letter code, while name() gives NEW or STARTED.
	 */
	NEW("N"), STARTED("S");

	private String code;

	private FubonSettleStatus(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
