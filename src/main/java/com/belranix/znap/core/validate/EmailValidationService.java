/*
 * Validates an email address against Android's Patterns.EMAIL_ADDRESS and can optionally let the
 * empty string through. The static create methods build a configured instance together with its
 * failure message.
 */
package com.belranix.znap.core.validate;

import android.content.Context;
import android.util.Patterns;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class EmailValidationService implements ValidationService {

    @Bean
    protected ValidationServiceImpl serviceDelegate;
    /**
     * Because this is a Boolean it can be null; isValid treats null like false through
     * Boolean.TRUE.equals.
     */
    protected Boolean allowEmpty = false;

    /**
     * Requires a full match of Patterns.EMAIL_ADDRESS, so an empty string fails unless allowEmpty is
     * set; a null one throws in matcher.
     */
    @Override
    public boolean isValid(String stringToCheck) {
        // Only the exact empty string is exempt; a string of spaces still goes to the pattern and
        // fails.
        if (Boolean.TRUE.equals(allowEmpty) && "".equals(stringToCheck)) {
            return true;
        }
        return isValidEmail(stringToCheck);
    }

    private boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }

    public void setAllowEmpty(Boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public static EmailValidationService create(Context context, String failedReason) {
        // Defaults allowEmpty to false, so empty input fails.
        return create(context, failedReason, false);
    }

    public static EmailValidationService create(Context context, String failedReason, Boolean allowEmpty) {
        // Goes through the subclass's getInstance_ so that the delegate holding the failure reason
        // is wired before setFailedReason is called on it.
        EmailValidationService validationService = EmailValidationService_.getInstance_(context);
        validationService.setAllowEmpty(allowEmpty);
        validationService.setFailedReason(failedReason);
        return validationService;
    }

}
