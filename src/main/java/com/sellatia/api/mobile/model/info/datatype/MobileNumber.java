/*
 * Serializable bean splitting a mobile number into three strings, stored as given with no format
 * checks.
 */
package com.sellatia.api.mobile.model.info.datatype;

import java.io.Serializable;

/**
 * A mobile number: country (e.g. "SG"), dialling code without "+" and the national number.
 */
public class MobileNumber implements Serializable {

    private static final long serialVersionUID = -1161408004694024609L;

    private String mobileCountryCode;
    /**
     * Kept apart from mobileNumber, so a full international form must be built by joining the
     * parts; for example, "65" and "91234567" give "+6591234567".
     */
    private String mobileAreaCode;
    private String mobileNumber;

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getMobileAreaCode() {
        return mobileAreaCode;
    }

    public void setMobileAreaCode(String mobileAreaCode) {
        this.mobileAreaCode = mobileAreaCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
