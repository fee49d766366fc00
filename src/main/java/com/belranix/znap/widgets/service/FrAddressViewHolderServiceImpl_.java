/*
 * Concrete subclass used as the factory for the French form. It loads every @StringRes field from
 * the given context's resources and sets mContext, so initUI has its labels and binds its
 * validators. Each getInstance_ call builds a new instance.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class FrAddressViewHolderServiceImpl_ extends FrAddressViewHolderServiceImpl {
  private Context context_;

  /**
   * The constructor is private, so getInstance_ is the only way to create one, and init_ runs
   * before any other method can be called.
   */
  private FrAddressViewHolderServiceImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static FrAddressViewHolderServiceImpl_ getInstance_(Context context) {
    return new FrAddressViewHolderServiceImpl_(context);
  }

  private void init_() {
    Resources resources_ = context_.getResources();
    tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
    setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
    address_format_city = resources_.getString(R.string.address_format_city);
    setting_address_header = resources_.getString(R.string.setting_address_header);
    address_format_error_input_invalid = resources_.getString(R.string.address_format_error_input_invalid);
    address_format_postcode = resources_.getString(R.string.address_format_postcode);
    register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
    address_format_state_locality = resources_.getString(R.string.address_format_state_locality);
    address_format_error_select_empty = resources_.getString(R.string.address_format_error_select_empty);
    toast_variable_wrongformat = resources_.getString(R.string.toast_variable_wrongformat);
    toast_variable_required = resources_.getString(R.string.toast_variable_required);
    address_format_line1 = resources_.getString(R.string.address_format_line1);
    // Set last, after the strings. initUI checks this field before binding validators that format
    // these strings.
    mContext = context_;
  }

  /**
   * Swaps the context and reloads the strings. initUI is not run again, so validators already
   * bound keep the messages they were given.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
