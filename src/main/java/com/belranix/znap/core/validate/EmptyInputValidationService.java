/*
 * Treats any non-null string with at least one character as filled, handing the length test to an
 * InputLengthValidationService.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class EmptyInputValidationService implements ValidationService {

    @Bean
    protected ValidationServiceImpl serviceDelegate;

    @Bean
    protected InputLengthValidationService lengthValidationService;

    @Override
    public boolean isValid(String stringToCheck) {
        boolean isValid = false;
        // Null input is rejected here rather than passed on, where length() would throw.
        if (stringToCheck != null) {
            // The limit and mask are reset on every call, overriding anything set on
            // lengthValidationService elsewhere; for example, "" gives 0 > 0, which is false,
            // while " " gives 1 > 0, which is true.
            lengthValidationService.setmLimit(0);
            lengthValidationService.setmTaskMask(InputLengthValidationService.MUST_GREATER_THAN);
            isValid = lengthValidationService.isValid(stringToCheck);
        }
        return isValid;
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }

    public static EmptyInputValidationService create(Context context, String failedReason) {
        EmptyInputValidationService_ validationService = EmptyInputValidationService_.getInstance_(context);
        validationService.setFailedReason(failedReason);
        return validationService;
    }

}
