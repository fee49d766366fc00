/*
 * Checks a phone number against the country code supplied by a CountryCodeProviderInterface,
 * passing the real check to DataValidationService.validatePhoneNumber and keeping the failure
 * message in a ValidationServiceImpl delegate; create() returns an instance with delegate,
 * provider and message all set.
 */
package com.belranix.znap.core.validate;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.znap.service.DataValidationService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class PhoneNumberFormatValidationService
    implements ValidationService
{

    @Bean
    protected ValidationServiceImpl serviceDelegate;
    protected CountryCodeProviderInterface countryCodeProviderInterface;

    @Override
    public boolean isValid(String stringToCheck) {
        // Return true if String to check empty.
        if (TextUtils.isEmpty(stringToCheck)) {
            // Null and "" both pass, so this check never rejects an empty field.
            return true;
        }
        // Return false if country code empty, it cannot check if it has no parameter.
        if (TextUtils.isEmpty(countryCodeProviderInterface.getCountryCode()))
        {
            return false;
        }
        // The provider is queried twice, once for the empty test and once here, and must be
        // non-null whenever the input is non-empty.
        return DataValidationService.validatePhoneNumber(stringToCheck,
                countryCodeProviderInterface.getCountryCode());
    }

    @Override
    public String getFailedReason() {
        return serviceDelegate.getFailedReason();
    }

    @Override
    public void setFailedReason(String failedReason) {
        serviceDelegate.setFailedReason(failedReason);
    }

    public void setCountryCodeProviderInterface(CountryCodeProviderInterface countryCodeProviderInterface) {
        this.countryCodeProviderInterface = countryCodeProviderInterface;
    }

    /**
     * Goes through PhoneNumberFormatValidationService_.getInstance_ because only that constructor
     * assigns serviceDelegate; setFailedReason on a bare instance would throw
     * NullPointerException.
     */
    public static PhoneNumberFormatValidationService create(Context context, String failedReason, CountryCodeProviderInterface countryCodeProviderInterface){
        PhoneNumberFormatValidationService_ validationService = PhoneNumberFormatValidationService_.getInstance_(context);
        validationService.setCountryCodeProviderInterface(countryCodeProviderInterface);
        validationService.setFailedReason(failedReason);
        return validationService;
    }
}
