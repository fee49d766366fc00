/*
 * Two certificate kinds; JSON carries M and C, and the long names are aliases of those constants.
 */
package com.belranix.mobile.rs.component;

public enum ReceiptSpecCertType {
    M, C;

    public static final ReceiptSpecCertType MOBILE_MAGNETIC_STRIP_CARD = M;
    public static final ReceiptSpecCertType CITIZEN_DIGITAL_CERTIFICATION = C;

}
