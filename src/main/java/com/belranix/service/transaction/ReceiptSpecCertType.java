package com.belranix.service.transaction;

/**
 * ReceiptSpecCertType
 * 
 *
 */
public enum ReceiptSpecCertType {
	/** Mobile Magnetic Card */
	M,

	/** Citizen Digital Certificate */
	C;

	/** Mobile Magnetic Card */
	public static final ReceiptSpecCertType MOBILE_MAGNETIC_STRIP_CARD = M;

	/** Citizen Digital Certificate */
	public static final ReceiptSpecCertType CITIZEN_DIGITAL_CERTIFICATION = C;
}
