/*
 * Profile setup for a country variant that adds its own hints on the first and last name fields to
 * the flag and area code from GenericUserProfileServiceImpl. Unlike the Es and Fr variants,
 * changeCountryCode goes straight to the helper's changeCountryCode.
 */
package com.belranix.znap.service.register;

import android.widget.EditText;

import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.core.entity.UiInputException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EBean
public class HkUserProfileServiceImpl implements UserProfileService {

    @StringRes @NotNull	protected String register_profile_input_lastname_hk;

    @StringRes @NotNull	protected String register_profile_input_firstname_hk;

    @ViewById protected EditText register_info_edit_firstname;

    @ViewById protected EditText register_info_edit_lastname;

    @Bean
    protected GenericUserProfileServiceImpl mGenericUserProfileServiceImpl;

    @Override
    public void initUi(final Country country) {
        // The helper runs first; the hint lines then need both name EditTexts already bound by
        // onViewChanged.
        mGenericUserProfileServiceImpl.initUi(country);
        this.register_info_edit_firstname.setHint(this.register_profile_input_firstname_hk);
        this.register_info_edit_lastname.setHint(this.register_profile_input_lastname_hk);
    }

    @Override
    public void validateInput() throws UiInputException {

    }

    @Override
    public void changeCountryCode(final Country countryCode) {
        mGenericUserProfileServiceImpl.changeCountryCode(countryCode);
    }
}
