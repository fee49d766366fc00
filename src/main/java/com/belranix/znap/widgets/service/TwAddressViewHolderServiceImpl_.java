/*
 * Fills the Taiwan address form's string fields from the context's resources and sets mContext to
 * that context. Construction goes only through getInstance_, whose constructor loads the strings
 * at once; rebind switches to another context and reloads them all.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class TwAddressViewHolderServiceImpl_ extends TwAddressViewHolderServiceImpl {
    private Context context_;

    private TwAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a fresh instance with freshly loaded strings; no instance is shared
     * between calls.
     */
    public static TwAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new TwAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        // All thirteen strings are read from the same Resources object, so they come from one
        // configuration.
        address_format_postalcode = resources_.getString(R.string.address_format_postalcode);
        address_format_county_city_tw = resources_.getString(R.string.address_format_county_city_tw);
        address_format_township_district_tw = resources_.getString(R.string.address_format_township_district_tw);
        address_format_zipcode = resources_.getString(R.string.address_format_zipcode);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        address_format_state = resources_.getString(R.string.address_format_state);
        address_format_error_select_empty = resources_.getString(R.string.address_format_error_select_empty);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        address_format_country = resources_.getString(R.string.address_format_country);
        address_format_error_input_invalid = resources_.getString(R.string.address_format_error_input_invalid);
        // mContext is set last, after the strings, and the validators and static-data requests
        // then use it.
        mContext = context_;
    }

    /**
     * Replaces the context and reloads every string, so labels and messages follow the new
     * context's resources.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
