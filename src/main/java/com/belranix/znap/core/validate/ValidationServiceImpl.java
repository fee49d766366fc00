/*
 * Stores only a failure message and rejects every string; the other validation services here use
 * it as their message holder.
 */
package com.belranix.znap.core.validate;

import org.androidannotations.annotations.EBean;

@EBean
public class ValidationServiceImpl
    implements ValidationService
{
    String failedReason;

    @Override
    public boolean isValid(String stringToCheck) {
        return false;
    }

    @Override
    public String getFailedReason() {
        return failedReason;
    }

    @Override
    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }
}
