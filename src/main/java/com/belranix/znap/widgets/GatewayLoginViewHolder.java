/*
 * Login widget that asks for an email and a phone number, with no password field. After injection
 * it takes its title from a string resource. Once views are bound it puts its own hint on the
 * phone field. Validation checks only the email and throws UiInputException on the first problem
 * it finds.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.service.DataValidationService;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.widget_login)
public class GatewayLoginViewHolder extends LoginViewHolder {

  @StringRes @NotNull protected String gateway_input_phone_number;
  @StringRes @NotNull protected String gateway_paragraph_2_contact;

  public GatewayLoginViewHolder(Context context) {
    this(context, null);
  }

  public GatewayLoginViewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Assigned in the constructor, so it is already false before the views are bound and updateUi
    // runs.
    mIsPasswordFieldShown = false;
  }

  @TextChange(R.id.login_edit_username_edit_text)
  protected void onLoginEditUsernameTextChange(TextView tv) {
    // intentionally left blank
  }

  @TextChange(R.id.login_edit_phone_number_edit_text)
  protected void onLoginEditPhoneNumber(TextView tv) {
    // intentionally left blank
  }

  @AfterInject
  protected void initTitle() {
    // Runs after string injection, so gateway_paragraph_2_contact is already loaded. Any earlier,
    // it would still be null.
    mTitle = gateway_paragraph_2_contact;
  }

  @AfterViews @Override
  public void updateUi() {
    super.updateUi();

    final FloatLabel ll_phone_number = (FloatLabel) findViewById(R.id.login_edit_phone_number);
    // Runs after super.updateUi, so this hint is the last one set on the phone field.
    ll_phone_number.getEditText().setHint(gateway_input_phone_number);
  }

  @Override
  public void validateUserInput() throws UiInputException {

    final String email = login_edit_username.getEditText().getText().toString();
    // Both failure cases format the email label into a message pattern. For example, a pattern "%s
    // is required" with the label "Email" would give "Email is required".
    if (TextUtils.isEmpty(email)) {
      throw new UiInputException(login_edit_username,
                                 String.format(required_input_empty, login_input_email),
                                 true,
                                 false);
    } else if (!DataValidationService.validateEmail(email)) {
      throw new UiInputException(login_edit_username,
                                 String.format(required_input_invalid, login_input_email),
                                 true,
                                 false);
    }
  }

}
