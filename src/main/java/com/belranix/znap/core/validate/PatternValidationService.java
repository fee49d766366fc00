/*
 * Checks a whole string against an optional regex and keeps the failure message in a
 * ValidationServiceImpl delegate.
 */
package com.belranix.znap.core.validate;

import java.util.regex.Pattern;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PatternValidationService
    implements ValidationService
{

    @Bean
    protected ValidationServiceImpl serviceDelegate;

    protected Pattern pattern;

    
    @Override
    public boolean isValid(String stringToCheck) {
        // With no pattern every string passes; matches() needs the whole input to fit, so \d+
        // rejects "12a".
        if (pattern != null) {
            return pattern.matcher(stringToCheck).matches();
        }
        return true;
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }

    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }
}
