/*
 * Creates the Hong Kong form object for a context and loads its string fields from that context's
 * resources; rebind switches to another context and loads them again. It assigns no value to
 * mContext, which initUI checks before binding validators.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class HkAddressViewHolderServiceImpl_
    extends HkAddressViewHolderServiceImpl
{

    private Context context_;

    /**
     * Private, so getInstance_ is the only way to create one; the strings are loaded before the
     * object is returned.
     */
    private HkAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds a new instance; nothing is cached.
     */
    public static HkAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new HkAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        address_format_district = resources_.getString(R.string.address_format_district);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        address_format_error_input_invalid = resources_.getString(R.string.address_format_error_input_invalid);
        required_input_empty = resources_.getString(R.string.required_input_empty);
    }

    /**
     * Validators already bound in initUI keep the messages formatted from the old strings.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
