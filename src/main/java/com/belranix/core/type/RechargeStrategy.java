/*
 * Automatic or manual recharge as A and M with aliases.
 */
package com.belranix.core.type;

public enum RechargeStrategy {
	A, M;
	
	public static final RechargeStrategy AUTO = RechargeStrategy.A;
	public static final RechargeStrategy MANUAL = RechargeStrategy.M;
}
