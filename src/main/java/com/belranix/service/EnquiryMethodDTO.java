/*
 * Two enquiry method codes, W and P, with long-name aliases; getAlias maps each code to its name.
 */
package com.belranix.service;

public enum EnquiryMethodDTO {
	W, P;
	
	public static final EnquiryMethodDTO WEB = W;
	public static final EnquiryMethodDTO PHONE = P;

	public static String getAlias(EnquiryMethodDTO e) {
		switch (e) {
		case W:
			return "WEB";
		case P:
			return "PHONE";
		}
		// Required for compilation; with both constants handled in the switch, it is not reached.
		return null;
	}
}
