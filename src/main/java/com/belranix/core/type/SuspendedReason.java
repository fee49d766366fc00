/*
 * Suspension reasons as one-letter constants with long-named aliases. The letters do not always
 * match the alias initials, e.g. D is LOST_MOBILE_DEVICE and L is LOST_CREDIT_CARD.
 */
package com.belranix.core.type;

public enum SuspendedReason {
	W, U, C, L, S, D, K, I, O, P;

	public static final SuspendedReason WRONG_PIN = SuspendedReason.W;
	public static final SuspendedReason USER_REQUEST = SuspendedReason.U;
	public static final SuspendedReason CHANGE_MOBILE_DEVICE = SuspendedReason.C;
	public static final SuspendedReason LOST_MOBILE_DEVICE = SuspendedReason.D;
	public static final SuspendedReason LOST_CREDIT_CARD = SuspendedReason.L;
	public static final SuspendedReason OPTOUT_OF_ZNAP_SVC = SuspendedReason.S;
	public static final SuspendedReason KYC_FAILED = SuspendedReason.K;
	public static final SuspendedReason COMPLIANCE_ISSUES = SuspendedReason.I;
	public static final SuspendedReason OTHERS = SuspendedReason.O;
		
	/**
	 * P is WRONG_PASSWORD, separate from W, which is WRONG_PIN.
	 */
	public static final SuspendedReason WRONG_PASSWORD = SuspendedReason.P;
}
