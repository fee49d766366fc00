/*
 * Collects the new password in the forgot-password flow. Once views and string resources are
 * injected, it binds an empty-input check and then a password-rule check to the password input,
 * each with its own failure message. collectInputData returns the password from the togglable
 * holder only when the holder reports it valid. Otherwise it shows the validation status and
 * returns null, so a null result means the input was rejected.
 */
package com.belranix.znap.fragment;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PasswordValidationService;
import com.belranix.znap.core.validate.PasswordValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.screen_forgot_password_enter_new_password)
public class ForgotPasswordEnterNewPasswordFragment extends PmaBaseFragment {

	private static final String TAG = ForgotPasswordEnterNewPasswordFragment.class.getSimpleName();

	/**
	 * Used as the failure reason of the password-rule validator and also as the title text set on
	 * the togglable password holder.
	 */
	@StringRes
	@NotNull
	protected String register_profile_error_password_invalid;

	@StringRes
	@NotNull
	protected String required_input_empty_static;

	@ViewById
	protected PowaLabelInput edit_password;

	@ViewById
	protected TogglablePasswordViewHolder vhTogglablePassword;

	@AfterViews
	public void initUI() {
		// Must run after view injection because it binds validators to edit_password; calling it
		// earlier would hit a null field.
		setupValidateUserInputService();

		vhTogglablePassword.setPasswordTitle(register_profile_error_password_invalid);
	}

	@Override
	public Object collectInputData() throws UnimplementedException {
		// Starts as null so the invalid branch falls through and returns null without throwing.
		String password = null;

		if (vhTogglablePassword.isValid()) {
			password = vhTogglablePassword.getPassword();
		} else {
			// Invalid input is reported on screen rather than raised, so callers only see the null
			// result.
			vhTogglablePassword.displayValidationStatus();
		}

		return password;
	}

	/**
	 * The empty check is bound before the password rule, and each validator gets its own failure
	 * reason from the injected strings.
	 */
	private void setupValidateUserInputService() {
		EmptyInputValidationService emptyInputValidationServicePassword = EmptyInputValidationService_.getInstance_(getActivity());
		emptyInputValidationServicePassword.setFailedReason(required_input_empty_static);

		PasswordValidationService passwordValidationServicePassword = PasswordValidationService_.getInstance_(getActivity());
		passwordValidationServicePassword.setFailedReason(register_profile_error_password_invalid);

		edit_password.bind(emptyInputValidationServicePassword);
		edit_password.bind(passwordValidationServicePassword);
		edit_password.setOnValidateListener(new PowaLabelInputValidateListener());
	}

	/**
	 * Delegates to the holder and lets any UiInputException propagate; handleVaildation is the
	 * path that passes such an exception to the shared helper.
	 */
	protected final void validateUserInput() throws UiInputException {
		vhTogglablePassword.validateUserInput();
	}

	protected void handleVaildation(UiInputException e) {
		helper.handleUiInputException(e);
	}
}
