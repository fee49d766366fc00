/*
 * Fills the UkieUserProfileServiceImpl fields from a Context when the object is built: a country
 * preferences object, two resource strings and a new generic profile bean. The class has no view
 * fields, so it registers no view listener. getInstance_ creates a new object on each call, and
 * rebind reloads everything for another Context.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

public final class UkieUserProfileServiceImpl_
    extends UkieUserProfileServiceImpl
{

    private Context context_;

    private UkieUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static UkieUserProfileServiceImpl_ getInstance_(Context context) {
        return new UkieUserProfileServiceImpl_(context);
    }

    private void init_() {
        // A new preferences object is created on every init_, so rebind swaps it for one tied to
        // the new Context.
        mCountrySharedPreferences = new CountrySharedPreferences_(context_);
        Resources resources_ = context_.getResources();
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        register_profile_input_title = resources_.getString(R.string.register_profile_input_title);
        mGenericUserProfileServiceImpl = GenericUserProfileServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
