/*
 * Checks a string and carries the message to show when it fails.
 */
package com.belranix.znap.core.validate;

public interface ValidationService
{

    public boolean isValid(final String stringToCheck);

    public String getFailedReason();
    public void setFailedReason(String failedReason);
}
