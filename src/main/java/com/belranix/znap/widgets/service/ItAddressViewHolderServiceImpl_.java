/*
 * Creates the address form bean from a Context and fills its string fields from resources. The
 * constructor and rebind both run init_, which reads each string resource into the field of the
 * same name and then sets mContext to the given context. getInstance_ returns a new object on
 * every call, so instances are not shared.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class ItAddressViewHolderServiceImpl_
    extends ItAddressViewHolderServiceImpl
{

    /**
     * Context the strings were read from; rebind replaces it.
     */
    private Context context_;

    private ItAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static ItAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new ItAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        // These fields must be filled before initUI runs, because it formats them and uses
        // mContext for the validators.
        Resources resources_ = context_.getResources();
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        address_format_postcode = resources_.getString(R.string.address_format_postcode);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_error_input_invalid = resources_.getString(R.string.address_format_error_input_invalid);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        address_format_city = resources_.getString(R.string.address_format_city);
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        address_format_state_province = resources_.getString(R.string.address_format_state_province);
        address_format_error_select_empty = resources_.getString(R.string.address_format_error_select_empty);
        mContext = context_;
    }

    /**
     * Swaps in a new context and rereads every string and mContext from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
