/*
 * DeAddressViewHolderServiceImpl_ fills every @StringRes field of DeAddressViewHolderServiceImpl
 * from the context's resources, then sets mContext, so initUI finds both the message strings and a
 * non-null context. getInstance_ builds a new object on each call, and rebind swaps in another
 * context and reloads all strings from it.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class DeAddressViewHolderServiceImpl_
        extends DeAddressViewHolderServiceImpl {

    private Context context_;

    /**
     * Private, so instances come only from getInstance_, and init_ has run before the caller gets
     * the object.
     */
    private DeAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static DeAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new DeAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_city = resources_.getString(R.string.address_format_city);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        address_format_state = resources_.getString(R.string.address_format_state);
        address_format_postalcode = resources_.getString(R.string.address_format_postalcode);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        // Assigned after the strings, so mContext is the same context the strings were read from.
        mContext = context_;
    }

    /**
     * Replaces the context and reruns init_, overwriting every string field and mContext.
     * Validators already bound by initUI keep the messages they were given.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
