/*
 * Two redirect options, H and U, each with a longer alias constant.
 */
package com.belranix.core.type;

public enum ACSRedirectMethod {
	H, U;
    
	public static final ACSRedirectMethod BY_HTML = ACSRedirectMethod.H;
	public static final ACSRedirectMethod BY_URL = ACSRedirectMethod.U;
}
