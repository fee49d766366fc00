package com.sellatia.api.mobile.model.gate;

import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;

/**
 * Sets a new (hashed) password with a verified one-time password.
 */
public class ConsumerResetPasswordRequest extends VerifyOneTimePasswordRequest {

    private static final long serialVersionUID = -4764001146297539099L;

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
