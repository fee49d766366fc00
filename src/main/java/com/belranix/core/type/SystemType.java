/*
 * System kinds CAS, RP and MP, with aliases for RP and MP.
 */
package com.belranix.core.type;

public enum SystemType {
	CAS, RP, MP;

	public static SystemType RESELLER_PORTAL = RP;
	public static SystemType MERCHANT_PORTAL = MP;
}
