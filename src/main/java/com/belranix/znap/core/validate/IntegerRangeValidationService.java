/*
 * Accepts a string that parses as a decimal int inside an inclusive range whose bounds default to
 * the full int range.
 */
package com.belranix.znap.core.validate;

import com.belranix.util.Preconditions;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class IntegerRangeValidationService implements ValidationService {

    @Bean
    protected ValidationServiceImpl validationServiceDelegate;

    protected int upperBound = Integer.MAX_VALUE;
    protected int lowerBound = Integer.MIN_VALUE;

    /**
     * Each setter checks the new bound against the current other bound, so order matters. To move
     * from [10, 20] to [30, 40], set the upper bound first, because setting the lower bound to 30
     * while the upper is 20 fails the check.
     */
    public IntegerRangeValidationService setUpperBound(int bound) {
        Preconditions.checkArgument(bound >= lowerBound);
        upperBound = bound;
        return this;
    }

    public IntegerRangeValidationService setLowerBound(int bound) {
        Preconditions.checkArgument(bound <= upperBound);
        lowerBound =  bound;
        return this;
    }

    @Override
    public boolean isValid(String stringToCheck) {
        boolean isValid = false;
        // Empty strings fail and null throws here; anything Integer.parseInt rejects, such as
        // "1.5", " 7" or "2147483648", also fails.
        if (stringToCheck.length()!=0) {
            int number;
            try{
                 number = Integer.parseInt(stringToCheck);
            } catch (NumberFormatException e) {
                return false;
            }

            if (number >= lowerBound && number <= upperBound) {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void setFailedReason(String failedReason) {
        validationServiceDelegate.setFailedReason(failedReason);
    }

    @Override
    public String getFailedReason() {
        return validationServiceDelegate.getFailedReason();
    }
}
