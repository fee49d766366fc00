/*
 * Accepts a passcode of 4 to 8 characters inclusive, using two InputLengthValidationService
 * instances configured in init. A failed check records which bound was broken in
 * failedReasonInteger. getFailedReason maps that code to one of the two messages supplied through
 * the two-argument setFailedReason.
 */
package com.belranix.znap.core.validate;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PasscodeValidationService implements ValidationService {

    public static final int VALIDATE_PASSWORD_LENGTH_TOO_SHORT = -1;
    public static final int VALIDATE_PASSWORD_LENGTH_TOO_LONG = -3;

    @Bean
    protected InputLengthValidationService tooShortValidationService;

    @Bean
    protected InputLengthValidationService tooLongValidationService;

    @Bean
    protected ValidationServiceImpl validationServiceDelegate;

    /**
     * Written only on failure and never reset, so after a pass it still holds the latest failure;
     * 0 means no failure yet and makes getFailedReason return null.
     */
    protected int failedReasonInteger = 0;

    protected String tooShortFailedMessage;
    protected String tooLongFailedMessage;

    @AfterInject
    protected void init() {
        // Must run after both helpers are assigned, since it calls their setters.
        tooShortValidationService.setmLimit(4);
        tooShortValidationService.setmTaskMask(InputLengthValidationService.MUST_GREATER_THAN_OR_EQUAL);

        tooLongValidationService.setmLimit(8);
        tooLongValidationService.setmTaskMask(InputLengthValidationService.MUST_LESS_THAN_OR_EQUAL);
    }

    @Override
    public boolean isValid(String stringToCheck) {
        boolean isValid = false;
        // The short check runs first, so "123" records -1 and "123456789" records -3; null input
        // throws inside the length check.
        if (!tooShortValidationService.isValid(stringToCheck)) {
            failedReasonInteger = VALIDATE_PASSWORD_LENGTH_TOO_SHORT;
        } else if (!tooLongValidationService.isValid(stringToCheck)) {
            failedReasonInteger = VALIDATE_PASSWORD_LENGTH_TOO_LONG;
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public String getFailedReason() {
        String failedMessage = null;
        switch (failedReasonInteger) {
            case VALIDATE_PASSWORD_LENGTH_TOO_LONG:
                failedMessage = tooLongFailedMessage;
                break;
            case VALIDATE_PASSWORD_LENGTH_TOO_SHORT:
                failedMessage = tooShortFailedMessage;
                break;
            default:
                break;
        }
        return failedMessage;
    }

    @Override
    @Deprecated
    public void setFailedReason(String failedReason) {
        validationServiceDelegate.setFailedReason(failedReason);
    }

    public void setFailedReason(String tooShortFailedMessage, String tooLongFailedMessage) {
        this.tooShortFailedMessage = tooShortFailedMessage;
        this.tooLongFailedMessage = tooLongFailedMessage;
    }
}
