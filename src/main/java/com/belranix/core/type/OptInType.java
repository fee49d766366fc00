/*
 * Opt-in choice where Y is OPT_IN and N is OPT_OUT.
 */
package com.belranix.core.type;

public enum OptInType {
	Y, N;

	public static final OptInType OPT_IN = OptInType.Y;
	public static final OptInType OPT_OUT = OptInType.N;
}
