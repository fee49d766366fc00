/*
 * Compares a string's length against mLimit using one of five relations chosen by mTaskMask. Both
 * values must be set, through the setters or createInstance, before isValid is called; the
 * empty-input and passcode validators configure their own instances of it this way. The failure
 * reason lives on a delegate.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

import com.belranix.util.Preconditions;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class InputLengthValidationService implements ValidationService {

    /**
     * The values are powers of two, but the switch matches exactly one of them, so a combined mask
     * such as MUST_LESS_THAN | MUST_EQUAL_TO (5) falls to the default branch.
     */
    public static final int MUST_LESS_THAN = 1;
    public static final int MUST_LESS_THAN_OR_EQUAL = 2;
    public static final int MUST_EQUAL_TO = 4;
    public static final int MUST_GREATER_THAN = 8;
    public static final int MUST_GREATER_THAN_OR_EQUAL = 16;
    @Bean
    protected ValidationServiceImpl serviceDelegate;
    private Integer mTaskMask;
    private Integer mLimit;

    @Override
    public boolean isValid(String stringToCheck) {
        Preconditions.checkNotNull(mTaskMask);
        Preconditions.checkNotNull(mLimit);
        // Starts as true, so an unrecognised mask accepts every string.
        boolean mIsValid = true;
        switch (mTaskMask) {
            case InputLengthValidationService.MUST_GREATER_THAN:
                // length() counts UTF-16 chars; with limit 0 an empty string fails and "a" passes,
                // and a null string throws.
                if (stringToCheck.length() > mLimit) {
                    mIsValid = true;
                } else {
                    mIsValid = false;
                }
                break;
            case InputLengthValidationService.MUST_GREATER_THAN_OR_EQUAL:
                // With limit 4, "abc" fails and "abcd" passes, as in the passcode minimum.
                if (stringToCheck.length() >= mLimit) {
                    mIsValid = true;
                } else {
                    mIsValid = false;
                }
                break;
            case InputLengthValidationService.MUST_EQUAL_TO:
                if (stringToCheck.length() == mLimit) {
                    mIsValid = true;
                } else {
                    mIsValid = false;
                }
                break;
            case InputLengthValidationService.MUST_LESS_THAN:
                if (stringToCheck.length() < mLimit) {
                    mIsValid = true;
                } else {
                    mIsValid = false;
                }
                break;
            case InputLengthValidationService.MUST_LESS_THAN_OR_EQUAL:
                // With limit 8, a 9-character string fails, as in the passcode maximum.
                if (stringToCheck.length() <= mLimit) {
                    mIsValid = true;
                } else {
                    mIsValid = false;
                }
                break;
            default:
                break;
        }
        return mIsValid;
    }

    public void setmTaskMask(Integer mTaskMask) {
        this.mTaskMask = mTaskMask;
    }

    public void setmLimit(Integer mLimit) {
        this.mLimit = mLimit;
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }

    /**
     * Builds the instance through the subclass so the delegate exists before setFailedReason is
     * called; because limit is an int it cannot be null here.
     */
    public static InputLengthValidationService createInstance(Context context, Integer mask,
                                                              int limit, String failedReason) {
        InputLengthValidationService output =
                InputLengthValidationService_.getInstance_(context);
        output.setmTaskMask(mask);
        output.setmLimit(limit);
        output.setFailedReason(failedReason);
        return output;
    }

    public Integer getLimit() {
        return mLimit;
    }

}
