/*
 * Request bean adding the current and new password values to the MobileRequest it extends, each
 * passed through as set.
 */
package com.sellatia.api.mobile.model.gate;

import com.sellatia.api.mobile.model.MobileRequest;

/**
 * Both passwords are sent hashed.
 */
public class ConsumerChangePasswordRequest extends MobileRequest {

    private static final long serialVersionUID = 3965805080838755102L;

    /**
     * The class neither compares the two values nor rejects null or empty ones.
     */
    private String currentPassword;
    private String newPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
