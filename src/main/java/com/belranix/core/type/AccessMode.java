/*
 * Two access modes as one-letter constants with descriptive alias names.
 */
package com.belranix.core.type;

public enum AccessMode {
	W, R;
	
	public static final AccessMode WEB_GATEWAY = AccessMode.W;
	public static final AccessMode REST = AccessMode.R;
}
