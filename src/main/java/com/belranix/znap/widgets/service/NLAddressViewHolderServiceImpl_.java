/*
 * Loads the label and message strings of an NL address form from the context's resources into
 * inherited fields and keeps that context as mContext. Instances are built only through
 * getInstance_, whose constructor runs init_ at once. rebind swaps the context and repeats the
 * whole load.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class NLAddressViewHolderServiceImpl_ extends NLAddressViewHolderServiceImpl {
    private Context context_;

    private NLAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance, so callers that want one shared service must keep the
     * returned reference themselves.
     */
    public static NLAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new NLAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_city = resources_.getString(com.belranix.znap.R.string.address_format_city);
        address_format_line1 = resources_.getString(com.belranix.znap.R.string.address_format_line1);
        tag27_address_nickname_option_custom = resources_.getString(com.belranix.znap.R.string.tag27_address_nickname_option_custom);
        toast_variable_required = resources_.getString(com.belranix.znap.R.string.toast_variable_required);
        address_format_error_input_invalid = resources_.getString(com.belranix.znap.R.string.address_format_error_input_invalid);
        address_format_error_select_empty = resources_.getString(com.belranix.znap.R.string.address_format_error_select_empty);
        address_format_postcode = resources_.getString(com.belranix.znap.R.string.address_format_postcode);
        toast_variable_wrongformat = resources_.getString(com.belranix.znap.R.string.toast_variable_wrongformat);
        setting_address_header = resources_.getString(com.belranix.znap.R.string.setting_address_header);
        // mContext is set after the strings, so code reading mContext sees the same context the
        // strings came from.
        mContext = context_;
    }

    /**
     * Reloads every string from the new context's resources, for example after a locale change, so
     * none keeps the old context's value.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
