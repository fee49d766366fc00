/*
 * Enforces a minimum password length, read from the password_min_length integer resource, through
 * an InputLengthValidationService set up in init. The single failure message is stored on that
 * helper, and getFailedReason returns it only after a too-short result. The static getters expose
 * both resource limits to callers, but isValid applies only the minimum.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.IntegerRes;

@EBean
public class PasswordValidationService implements ValidationService {

    public static final int VALIDATE_PASSWORD_LENGTH_TOO_SHORT = -1;
    public static final int VALIDATE_PASSWORD_LENGTH_TOO_LONG = -3;

    @Bean
    protected InputLengthValidationService tooShortValidationService;

    @Bean
    protected InputLengthValidationService tooLongValidationService;

    /**
     * Static, so every instance shares this value.
     */
    @IntegerRes
    protected static Integer password_min_length;

    @IntegerRes
    protected static Integer password_max_length;

    /**
     * Only ever set to the too-short code and never cleared, so once any check has failed,
     * getFailedReason keeps returning the message.
     */
    protected int failedReasonInteger = 0;

    public static Integer getMaxLimit() {
        return password_max_length;
    }

    public static Integer getMinLimit() {
        return password_min_length;
    }

    @AfterInject
    protected void init() {
        tooShortValidationService.setmLimit(password_min_length);
        tooShortValidationService.setmTaskMask(InputLengthValidationService.MUST_GREATER_THAN_OR_EQUAL);
    }

    @Override
    public boolean isValid(String stringToCheck) {
        boolean isValid = false;
        // Null input throws in the helper's length check; empty input fails whenever the minimum
        // is positive.
        if (!tooShortValidationService.isValid(stringToCheck)) {
            failedReasonInteger = VALIDATE_PASSWORD_LENGTH_TOO_SHORT;
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public String getFailedReason() {
        String failedMessage = null;
        switch (failedReasonInteger) {
            case VALIDATE_PASSWORD_LENGTH_TOO_SHORT:
                failedMessage = tooShortValidationService.getFailedReason();
                break;
            default:
                break;
        }
        return failedMessage;

    }

    @Override
    public void setFailedReason(String tooShortFailedMessage) {
        tooShortValidationService.setFailedReason(tooShortFailedMessage);
    }

    /**
     * The message is stored on tooShortValidationService, so the instance must already have that
     * helper in place when setFailedReason runs.
     */
    public static PasswordValidationService create(Context context, String tooShortFailedMessage) {
        PasswordValidationService_ validationService = PasswordValidationService_.getInstance_(context);
        validationService.setFailedReason(tooShortFailedMessage);
        return validationService;
    }


}
