/*
 * Concrete form class tied to a Context. getInstance_ builds a new instance on every call, and
 * init_ fills every string-resource field from that context's resources, then sets mContext, which
 * initUI needs before it will bind validators. rebind swaps in another context and repeats the
 * same loading.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class UsAddressViewHolderServiceImpl_ extends UsAddressViewHolderServiceImpl {
    private Context context_;

    private UsAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Nothing is cached, so each caller gets its own instance and its own views.
     */
    public static UsAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new UsAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        address_format_zipcode = resources_.getString(R.string.address_format_zipcode);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_city = resources_.getString(R.string.address_format_city);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        address_format_state = resources_.getString(R.string.address_format_state);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        // Set after the strings so that initUI's validator setup and the state request both use
        // this context.
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        // All string fields and mContext are reloaded from the new context.
        init_();
    }
}
