/*
 * Subclass that supplies the injected fields of FrUserProfileServiceImpl. Its factory takes a
 * Context, and init_ creates the country preferences, reads two strings from resources and builds
 * the generic helper. rebind swaps the context and repeats the whole setup.
 */
package com.belranix.znap.service.register;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;

public final class FrUserProfileServiceImpl_ extends FrUserProfileServiceImpl {
    private Context context_;

    private FrUserProfileServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static FrUserProfileServiceImpl_ getInstance_(Context context) {
        return new FrUserProfileServiceImpl_(context);
    }

    private void init_() {
        mCountrySharedPreferences = new CountrySharedPreferences_(context_);
        Resources resources_ = context_.getResources();
        register_profile_input_title = resources_.getString(R.string.register_profile_input_title);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        mGenericUserProfileServiceImpl = GenericUserProfileServiceImpl_.getInstance_(context_);
    }

    /**
     * Reruns init_, which replaces the helper with a new instance whose view fields stay null
     * until its own onViewChanged runs.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
