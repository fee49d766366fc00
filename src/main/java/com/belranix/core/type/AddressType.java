/*
 * Deprecated address categories. getAlias maps R, B and U to their alias names.
 */
package com.belranix.core.type;

@Deprecated
public enum AddressType {
	R, B, U;

	public static final AddressType RESIDENTIAL = AddressType.R;
	public static final AddressType BILLING = AddressType.B;
	public static final AddressType UNCLASSIFIED = AddressType.U;

	/**
	 * Returns, e.g., "BILLING" for B. A null argument throws NullPointerException in the switch.
	 */
	public static String getAlias(AddressType addressType) {
		String alias = null;
		
		switch(addressType) {
    		case R : alias = "RESIDENTIAL"; break;
    		case B : alias = "BILLING"; break;
    		case U : alias = "UNCLASSIFIED"; break;
		}
		
		return alias;
	}
	
}
