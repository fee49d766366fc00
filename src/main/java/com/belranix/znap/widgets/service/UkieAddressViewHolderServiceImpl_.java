/*
 * Creates UkieAddressViewHolderServiceImpl instances bound to a Context. getInstance_ builds a new
 * instance on every call, and init_ loads each of the thirteen string fields from that context's
 * resources and stores the context in mContext. rebind swaps the context and reloads those
 * strings.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class UkieAddressViewHolderServiceImpl_
    extends UkieAddressViewHolderServiceImpl
{

    private Context context_;

    /**
     * Being private, instances are only made through getInstance_. The context must be non-null
     * because init_ reads its resources immediately.
     */
    private UkieAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static UkieAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new UkieAddressViewHolderServiceImpl_(context);
    }

    /**
     * Must complete before initUI, which uses these strings for hints and validator messages and
     * needs mContext to attach validators.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        address_format_postcode = resources_.getString(R.string.address_format_postcode);
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        address_format_city = resources_.getString(R.string.address_format_city);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        common_input_optional = resources_.getString(R.string.common_input_optional);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        address_format_line2 = resources_.getString(R.string.address_format_line2);
        address_format_county = resources_.getString(R.string.address_format_county);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        mContext = context_;
    }

    /**
     * Views already set up by initUI keep the hint and messages they were given; only later uses
     * of the strings see the new values.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
