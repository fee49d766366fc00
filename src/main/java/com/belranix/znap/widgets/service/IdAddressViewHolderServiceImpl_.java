/*
 * Creates the form object for a context, loads its string fields from that context's resources and
 * sets mContext to the same context; rebind does all of this again for a new context. Setting
 * mContext is what lets initUI bind validators and lets the province request read the locale and
 * timestamp.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class IdAddressViewHolderServiceImpl_
    extends IdAddressViewHolderServiceImpl
{

    private Context context_;

    /**
     * Private, so getInstance_ is the only way to create one.
     */
    private IdAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new instance; nothing is cached.
     */
    public static IdAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new IdAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        address_format_city = resources_.getString(R.string.address_format_city);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        address_format_postcode = resources_.getString(R.string.address_format_postcode);
        address_format_state_province = resources_.getString(R.string.address_format_state_province);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        mContext = context_;
    }

    /**
     * Validators already bound in initUI keep the messages formatted from the old strings.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
