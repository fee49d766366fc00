package com.belranix.core.type;

/**
 * NCCC settlement batch status code. <br>
 * The code is of length 1.
 *
 */
public enum NCCCSettleStatus {
	/**
	 * These use the same letters as FubonSettleStatus, but the two are separate types.
	 */
	NEW("N"), STARTED("S");

	private String code;

	private NCCCSettleStatus(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}
}
