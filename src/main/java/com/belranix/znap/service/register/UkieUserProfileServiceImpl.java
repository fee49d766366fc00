/*
 * Provides profile-form behaviour that relies entirely on the generic profile bean: both setup and
 * country changes run its initUi. Validation accepts any input.
 */
package com.belranix.znap.service.register;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NotNull;

@EBean
public class UkieUserProfileServiceImpl implements UserProfileService {
	
	@Pref protected CountrySharedPreferences_ mCountrySharedPreferences;
	@StringRes @NotNull protected String register_profile_input_title;
	@Bean protected GenericUserProfileServiceImpl mGenericUserProfileServiceImpl;
	
	@StringRes@NotNull protected String register_profile_error_input_empty;

	@Override
	public void initUi(Country defaultCountry) {
		mGenericUserProfileServiceImpl.initUi(defaultCountry);
	}

	@Override
	public void changeCountryCode(Country newCountry) {
		// A country change is handled by re-running the full generic initUi with the new country.
		mGenericUserProfileServiceImpl.initUi(newCountry);
	}

	@Override
	public void validateInput() throws UiInputException {} // do nothing
}
