/*
 * Request bean adding a MobileNumber and a password value to the MobileRequest it extends.
 */
package com.sellatia.api.mobile.model.info;

import com.sellatia.api.mobile.model.MobileRequest;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;

/**
 * Replaces the mobile number; the password is sent hashed.
 */
public class ConsumerUpdateMobileNumberRequest extends MobileRequest {

    private static final long serialVersionUID = -651092310516997080L;

    /**
     * Holds the caller's MobileNumber object itself, so later changes to that object also change
     * this request's content.
     */
    private MobileNumber mobileNumber;
    private String password;

    public MobileNumber getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(MobileNumber mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
