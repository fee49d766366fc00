/*
 * Pairs a country code with a phone number; the two-argument constructor runs
 * verifyConstructorArguments before either field is assigned, so a rejected pair never yields an
 * instance, while the no-argument constructor skips that check and stores the two constants.
 */
package com.belranix.znap.core.helpers;

import android.text.TextUtils;

/**
 * Holds a country code and phone number, both non-empty unless the no-argument constructor made
 * the empty container; the values cannot change after construction.
 */
public class PhoneNumberContainer {

    public static final String NO_COUNTRY_CODE = "";

    public static final String NO_PHONE_NUMBER = "";

    private final String countryCode;

    private final String phoneNumber;

    public PhoneNumberContainer() {
        this.countryCode = NO_COUNTRY_CODE;
        this.phoneNumber = NO_PHONE_NUMBER;
    }

    public PhoneNumberContainer(String countryCode, String phoneNumber) {
        verifyConstructorArguments(countryCode, phoneNumber);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The country code is checked first, so when both values are null or empty only the
     * IllegalArgumentException is thrown; an empty phone number with a valid country code raises
     * IllegalStateException instead.
     */
    private void verifyConstructorArguments(String countryCode, String phoneNumber) {
        if (TextUtils.isEmpty(countryCode)) {
            throw new IllegalArgumentException("Country code can't be blank");
        } else if (TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalStateException("Phone number can't be blank");
        }
    }
}
