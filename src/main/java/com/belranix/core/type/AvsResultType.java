package com.belranix.core.type;

public enum AvsResultType {
	P,// Pass
	F, // Fail
	/**
	 * There are no alias constants here, so callers use the letters directly.
	 */
	U; //Undefined
}
