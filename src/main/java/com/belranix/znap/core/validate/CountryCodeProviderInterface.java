/*
 * Single-method contract for any object that supplies a country code string.
 */
package com.belranix.znap.core.validate;

public interface CountryCodeProviderInterface {

    public String getCountryCode();
}
