/*
 * Registration profile behaviour for one country variant that hands all UI work to
 * GenericUserProfileServiceImpl. Both initUi and changeCountryCode call the helper's initUi, which
 * only calls its own changeCountryCode, so the flag and area code refresh the same way either way.
 */
package com.belranix.znap.service.register;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class FrUserProfileServiceImpl implements UserProfileService {

    @StringRes
    protected String register_profile_input_title;

    @StringRes
    protected String register_profile_error_input_empty;

    @Pref
    protected CountrySharedPreferences_ mCountrySharedPreferences;

    /**
     * Set by the subclass's init_ to a helper built from the same context.
     */
    @Bean
    protected GenericUserProfileServiceImpl mGenericUserProfileServiceImpl;

    @Override
    public void initUi(final Country country) {
        mGenericUserProfileServiceImpl.initUi(country);
    }

    @Override
    public void validateInput() throws UiInputException {

    }

    @Override
    public void changeCountryCode(final Country country) {
        mGenericUserProfileServiceImpl.initUi(country);
    }
}
