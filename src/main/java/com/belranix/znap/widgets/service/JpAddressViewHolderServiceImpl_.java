/*
 * Concrete bean for the Japanese address form. getInstance_ builds a new instance on every call,
 * and the constructor runs init_, which loads each @StringRes field of the parent from the
 * context's resources and stores the context as mContext. initUI binds validators only when
 * mContext is set, so instances made here get validation. rebind swaps the context and reloads
 * every string.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class JpAddressViewHolderServiceImpl_
        extends JpAddressViewHolderServiceImpl {

    private Context context_;

    private JpAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Nothing is cached; each call gives a separate instance with its own field state.
     */
    public static JpAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new JpAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        required_input_invalid = resources_.getString(R.string.required_input_invalid);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        address_format_city = resources_.getString(R.string.address_format_city);
        required_input_empty = resources_.getString(R.string.required_input_empty);
        address_format_zipcode = resources_.getString(R.string.address_format_zipcode);
        address_format_state = resources_.getString(R.string.address_format_state);
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        // Setting mContext is what lets initUI create and bind the validators.
        mContext = context_;
    }

    /**
     * Replaces the context and reloads all strings from its resources; views already built keep
     * the messages they were given.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
