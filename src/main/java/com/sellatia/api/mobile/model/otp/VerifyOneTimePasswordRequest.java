/*
 * Request bean that inherits otpType and emailAddress from GetOneTimePasswordRequest and adds the
 * activation code; ConsumerResetPasswordRequest in turn extends it with a password.
 */
package com.sellatia.api.mobile.model.otp;

/**
 * Checks the one-time password (activation code) the consumer received.
 */
public class VerifyOneTimePasswordRequest extends GetOneTimePasswordRequest {

    private static final long serialVersionUID = 4859575362745337695L;

    private String activationCode;

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
