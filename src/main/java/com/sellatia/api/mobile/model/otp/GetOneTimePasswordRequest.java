/*
 * Request bean adding an OTP type string and an email address to the BeforePairingMobileRequest it
 * extends. VerifyOneTimePasswordRequest extends this class, so both fields also travel with
 * verification.
 */
package com.sellatia.api.mobile.model.otp;

import com.sellatia.api.mobile.model.BeforePairingMobileRequest;

/**
 * Asks the server to send a one-time password to the consumer.
 */
public class GetOneTimePasswordRequest extends BeforePairingMobileRequest {

    private static final long serialVersionUID = -7623275733575809900L;

    /**
     * A free string rather than an enum, so no value is rejected here.
     */
    private String otpType;
    private String emailAddress;

    public String getOtpType() {
        return otpType;
    }

    public void setOtpType(String otpType) {
        this.otpType = otpType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
