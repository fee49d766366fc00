/*
 * Freeze reasons C and E with aliases. E is the COURT_ORDER alias.
 */
package com.belranix.core.type;

public enum FrozenReason {
	C, E;

	public static final FrozenReason COMPLIANCE = FrozenReason.C;
	public static final FrozenReason COURT_ORDER = FrozenReason.E;
}
