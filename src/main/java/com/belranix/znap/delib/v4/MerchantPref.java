/*
 * Declares three string preferences, stored in one preferences file named after this interface.
 */
package com.belranix.znap.delib.v4;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value=SharedPref.Scope.UNIQUE)
public interface MerchantPref {
	String merchantName();
	String merchantTNC();
	String merchantTNCExtracted();
}
