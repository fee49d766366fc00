/*
 * Screen that asks for the user's current password and checks it is not empty through a validation
 * service bound to the password view holder. The host collects input through collectInputData,
 * which validates first and returns the password or null, handing any validation error to the
 * helper for display. The options menu shows a single action titled from common_next.
 */
package com.belranix.znap.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PasswordLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EFragment(R.layout.fragment_reset_passcode_validate_password)
public class ResetPasscodeValidatePasswordFragment extends PmaBaseFragment {

	private static final String TAG = ResetPasscodeValidatePasswordFragment.class.getSimpleName();

	@ViewById
	protected TogglablePasswordViewHolder vhTogglablePassword;

	@StringRes
    @NotNull
	protected String register_profile_error_input_empty;

	@StringRes
    @NotNull
	protected String register_profile_error_password_invalid;

	@StringRes
    @NotNull
	protected String tag27_change_password_input_current_pwd;

	@StringRes
    @NotNull
	protected String common_next;

	@ViewById
	protected PasswordLabelInput edit_password;

	@AfterViews
	protected void initUi() {
		// Runs after view injection, so vhTogglablePassword is available to bind here.
		setHasOptionsMenu(true);
		setupValidateUserInputService();
	}

	@Override
	public Object collectInputData() throws UnimplementedException {
		return retrievePassword();
	}

	/**
	 * Returns null when validation fails, after logging the error and passing it to the helper, so
	 * callers must treat null as invalid input.
	 */
	public String retrievePassword() {
		String password = null;
		try {
			validateUserInput();
			password = vhTogglablePassword.getPassword();
		} catch (UiInputException e) {
			Log.w(TAG, "Invalid user input", e);
			handleVaildation(e);
		}
		return password;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_done, menu);
		final MenuItem item = menu.findItem(R.id.actionbar_button);
		// Lowercases the text and then capitalizes only its first letter, e.g. "NEXT" becomes
		// "Next".
		item.setTitle(StringUtils.capitalize(common_next.toLowerCase()));
	}

	private void setupValidateUserInputService() {
		EmptyInputValidationService validateUserInputService = EmptyInputValidationService_.getInstance_(getActivity());
		// register_profile_error_input_empty serves as the format string, and
		// register_profile_error_password_invalid is substituted into it as the argument.
		validateUserInputService.setFailedReason(String.format(register_profile_error_input_empty, register_profile_error_password_invalid));

		vhTogglablePassword.bind(validateUserInputService);

		vhTogglablePassword.setOnValidateListener(new PowaLabelInputValidateListener());
	}

	/**
	 * Throws UiInputException when the bound service rejects the current input; being final,
	 * subclasses cannot bypass the check that retrievePassword relies on.
	 */
	protected final void validateUserInput() throws UiInputException {
		vhTogglablePassword.validateUserInput();
	}

	protected void handleVaildation(final UiInputException e) {
		helper.handleUiInputException(e);
	}
}
