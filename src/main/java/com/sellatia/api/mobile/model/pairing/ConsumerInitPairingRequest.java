/*
 * Request bean adding an email address and a password value to the BeforePairingMobileRequest it
 * extends, with no checks on either.
 */
package com.sellatia.api.mobile.model.pairing;

import com.sellatia.api.mobile.model.BeforePairingMobileRequest;

/**
 * Starts pairing this device with a consumer account; the password is sent hashed.
 */
public class ConsumerInitPairingRequest extends BeforePairingMobileRequest {

    private static final long serialVersionUID = 5810649097174192670L;

    private String emailAddress;
    /**
     * Stored and returned as set. The class does no hashing, so callers must supply the
     * already-hashed value.
     */
    private String password;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
