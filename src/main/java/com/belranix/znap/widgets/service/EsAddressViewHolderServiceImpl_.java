/*
 * EsAddressViewHolderServiceImpl_ loads each @StringRes field of EsAddressViewHolderServiceImpl
 * from the context's resources, then sets mContext, so initUI has its message strings and a
 * non-null context. getInstance_ makes a new object per call, and rebind swaps in a different
 * context and reloads every string from it.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class EsAddressViewHolderServiceImpl_
        extends EsAddressViewHolderServiceImpl {

    private Context context_;

    /**
     * Private, so objects come only from getInstance_ and are fully loaded by init_ before they
     * are returned.
     */
    private EsAddressViewHolderServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new object on every call; nothing is cached or shared between instances.
     */
    public static EsAddressViewHolderServiceImpl_ getInstance_(Context context) {
        return new EsAddressViewHolderServiceImpl_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        toast_variable_wrongformat = resources_.getString(R.string.toast_variable_wrongformat);
        address_format_error_select_empty = resources_.getString(R.string.address_format_error_select_empty);
        address_format_postalcode = resources_.getString(R.string.address_format_postalcode);
        address_format_city = resources_.getString(R.string.address_format_city);
        tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
        setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
        address_format_state_province = resources_.getString(R.string.address_format_state_province);
        address_format_error_input_invalid = resources_.getString(R.string.address_format_error_input_invalid);
        toast_variable_required = resources_.getString(R.string.toast_variable_required);
        register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
        setting_address_header = resources_.getString(R.string.setting_address_header);
        address_format_line1 = resources_.getString(R.string.address_format_line1);
        // Set after the strings, so mContext is the context they were read from.
        mContext = context_;
    }

    /**
     * Replaces the context and reruns init_, overwriting all string fields and mContext.
     * Validators already bound by initUI keep their earlier messages.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
