package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class GenericAddressViewHolderServiceImpl_ extends GenericAddressViewHolderServiceImpl {
  private Context context_;

  /**
   * The private constructor means getInstance_ is the only entry point, and the strings are loaded
   * before any caller sees the object.
   */
  private GenericAddressViewHolderServiceImpl_(Context context) {
    context_ = context;
    init_();
  }

  public static GenericAddressViewHolderServiceImpl_ getInstance_(Context context) {
    return new GenericAddressViewHolderServiceImpl_(context);
  }

  private void init_() {
    Resources resources_ = context_.getResources();
    register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
    tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
    address_format_line1 = resources_.getString(R.string.address_format_line1);
    common_input_optional = resources_.getString(R.string.common_input_optional);
    address_format_postcode = resources_.getString(R.string.address_format_postcode);
    required_input_empty = resources_.getString(R.string.required_input_empty);
    address_format_city = resources_.getString(R.string.address_format_city);
    setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
    address_format_state_province = resources_.getString(R.string.address_format_state_province);
    toast_variable_required = resources_.getString(R.string.toast_variable_required);
  }

  /**
   * Reloads the strings from the new context. Hints and messages already set by initUI are not
   * rebuilt.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
