/*
 * Declares three string preferences for the selected country, each with the value returned when
 * nothing has been stored yet. jsonCountry defaults to an empty string.
 */
package com.belranix.znap.entity.sharedpreferences;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface CountrySharedPreferences {
	
    @DefaultString("Hong Kong")
    String name();
    
    @DefaultString("HK")
	String iso2Name();
	
    @DefaultString("")
	String jsonCountry();
}
