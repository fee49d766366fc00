/*
 * Creates AuAddressViewHolderServiceImpl instances with their resources filled in. Each
 * getInstance_ call builds a new object whose init_ reads every @StringRes field from the
 * context's resources and sets the subclass's mContext. rebind swaps in another context and
 * reloads those strings.
 */
package com.belranix.znap.widgets.service;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class AuAddressViewHolderServiceImpl_ extends AuAddressViewHolderServiceImpl {

  private Context context_;

  private AuAddressViewHolderServiceImpl_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Returns a new object on every call, so callers that need one shared form must keep the
   * reference.
   */
  public static AuAddressViewHolderServiceImpl_ getInstance_(Context context) {
    return new AuAddressViewHolderServiceImpl_(context);
  }

  private void init_() {
    Resources resources_ = context_.getResources();
    setting_address_header = resources_.getString(R.string.setting_address_header);
    address_format_line1 = resources_.getString(R.string.address_format_line1);
    required_input_invalid = resources_.getString(R.string.required_input_invalid);
    tag27_address_nickname_option_custom = resources_.getString(R.string.tag27_address_nickname_option_custom);
    toast_variable_required = resources_.getString(R.string.toast_variable_required);
    address_format_state = resources_.getString(R.string.address_format_state);
    setting_address_new_input_alias = resources_.getString(R.string.setting_address_new_input_alias);
    required_input_empty = resources_.getString(R.string.required_input_empty);
    register_profile_error_input_empty = resources_.getString(R.string.register_profile_error_input_empty);
    address_format_city = resources_.getString(R.string.address_format_city);
    address_format_postalcode = resources_.getString(R.string.address_format_postalcode);
    // Assigns the subclass's mContext, which initUI checks before adding validators; the base
    // class field stays unset.
    mContext = context_;
  }

  /**
   * Reloads every string from the new context's resources, so an instance can follow a change of
   * context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
