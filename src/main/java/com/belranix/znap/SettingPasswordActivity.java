/*
 * Lets the user change the account password and then confirms the change. After views are
 * injected, initUi finds each edit field inside its password view holder and binds an empty-input
 * check and a password-length check to it. The done item in the action bar runs those checks. When
 * both fields pass, the two passwords are hashed and sent as one change-password API call through
 * the processing activity. A RESULT_OK from that call clears the stored CVVs and opens a
 * completion screen, whose result is then passed back to this screen's caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PasswordValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;
import com.sellatia.api.mobile.model.gate.ConsumerChangePasswordRequest;
import com.sellatia.api.mobile.resource.ConsumerGateResourceInfoFactory;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_password)
public class SettingPasswordActivity extends PmaBaseActivity {

	private static final String TAG = SettingPasswordActivity.class.getSimpleName();

	@ViewById
	protected TogglablePasswordViewHolder vh_current_password;

	@ViewById
	protected TogglablePasswordViewHolder vh_new_password;

	private PowaLabelInput edt_current_password;

	private PowaLabelInput edt_new_password;

	@StringRes
	@NotNull
	protected String setting_change_password_btn_next;

	@StringRes
	@NotNull
	protected String register_profile_error_password_too_short;

	@StringRes
	@NotNull
	protected String required_input_empty_static;

	@StringRes
	@NotNull
	protected String register_profile_error_password_too_long;

	@StringRes
	@NotNull
	protected String tag27_change_password_complete_message;

	/**
	 * onActivityResult uses the two request codes to tell the result of the API processing screen
	 * apart from the result of the completion screen, so the two values must differ.
	 */
	private static final int REQUEST_CHANGE_PASSWORD = 0;

	private static final int REQUEST_CHANGE_PASSWORD_COMPLETED = 1;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setHeadingBar(getString(R.string.setting_change_password_header));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Called from the done menu item. Invalid input sends nothing and instead shows the validation
	 * state on both view holders.
	 */
	private void onBottomButtonClick() {
		if (isUserInputValid()) {
			requestChangePassword();
		} else {
			displayValidateStatus();
		}
	}

	@AfterViews
	protected void initUi() {

		edt_current_password = (PowaLabelInput) vh_current_password.findViewById(R.id.edit_password);

		edt_new_password = (PowaLabelInput) vh_new_password.findViewById(R.id.edit_password);

		// Must run after both edit fields are resolved above, because the validators and max
		// lengths are attached to those instances.
		validateUserInputService();
	}

	private void validateUserInputService() {

		// Each field gets the same two validators in the same order: the empty check, then the
		// password check, which is given the too-short message.
		edt_current_password
				.bind(EmptyInputValidationService.create(this, required_input_empty_static));

		edt_current_password.bind(PasswordValidationService.create(this,
				register_profile_error_password_too_short));

		edt_current_password.setOnValidateListener(new PowaLabelInputValidateListener());

		edt_new_password.bind(EmptyInputValidationService.create(this, required_input_empty_static));

		edt_new_password.bind(PasswordValidationService.create(this,
				register_profile_error_password_too_short));

		edt_new_password.setOnValidateListener(new PowaLabelInputValidateListener());

		// limit
		edt_current_password.setEditTextMaxLength(PasswordValidationService.getMaxLimit());
		// The typing limit comes from PasswordValidationService, so the field cannot take more
		// characters than the limit that service reports.
		edt_new_password.setEditTextMaxLength(PasswordValidationService.getMaxLimit());
	}

	protected boolean isUserInputValid() {
		// The && stops early, so the current password is not checked when the new one already
		// fails. displayValidateStatus still refreshes both holders.
		return edt_new_password.isValid() && edt_current_password.isValid();
	}

	private void displayValidateStatus() {
		vh_new_password.displayValidationStatus();
		vh_current_password.displayValidationStatus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case REQUEST_CHANGE_PASSWORD:

			// Logged each time the processing screen returns, whether or not the change succeeded.
			FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_USER_PROFILE_UPDATE);

			if (resultCode == Activity.RESULT_OK) {
				finishUpdatePassword();
			}

			break;

		case REQUEST_CHANGE_PASSWORD_COMPLETED:
			// Passes the completion screen's result code and data unchanged to the activity that
			// called startForResult, then closes this screen.
			setResult(resultCode, data);
			finish();
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// menu
	// -------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);

		MenuItem doneBtn = menu.findItem(R.id.actionbar_button);
		// Lowercases the resource text and then capitalizes its first letter, so "NEXT" becomes
		// "Next".
		doneBtn.setTitle(StringUtils.capitalize(setting_change_password_btn_next.toLowerCase()));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isActionProcessed = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.actionbar_button:

			onBottomButtonClick();
			break;

		default:
			isActionProcessed = super.onOptionsItemSelected(item);
			break;
		}

		return isActionProcessed;
	}

	public static void startForResult(Activity parent, int requestCode) {
		// Targets the generated SettingPasswordActivity_ subclass, because that is where the
		// annotated views, strings and @AfterViews call are wired in.
		Intent nextScreenIntent = new Intent(parent, SettingPasswordActivity_.class);
		parent.startActivityForResult(nextScreenIntent, requestCode);
	}

	// request and result of change password
	// -------------------------------------------------------------------------

	protected void requestChangePassword() {
		try {
			final ArrayList<Object> requests = new ArrayList<Object>();
			final ConsumerChangePasswordRequest cpr = new ConsumerChangePasswordRequest();

			try {
				// Both passwords go through DataSecurityUtils.hash before they are placed in the
				// request. If the digest algorithm is not available, the exception is passed to
				// handleZnapException and no request is sent.
				cpr.setCurrentPassword(DataSecurityUtils.hash(vh_current_password.getPassword()));
				cpr.setNewPassword(DataSecurityUtils.hash(vh_new_password.getPassword()));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				handleZnapException(new ZnapException(e));
				return;
			}

			requests.add(ConsumerGateResourceInfoFactory.changePasswordInfo(cpr));

			final GeneralApiTask task = new GeneralApiTask(requests);

			// The processing activity runs the task and reports back through onActivityResult
			// under REQUEST_CHANGE_PASSWORD.
			mMasterHelperImpl.startProcessingActivity(task, "mApiResponses",
					REQUEST_CHANGE_PASSWORD);
		} catch (Exception e) {
			// Any other failure while building or starting the request is only logged, and the
			// screen stays open.
			Log.e(TAG, e.getMessage());
		}
	}

	private void finishUpdatePassword() {
		// Stored CVVs are cleared before the completion screen opens, and only after the server
		// has accepted the new password.
		CvvManager.getInstance(getBaseContext()).clearAllCvvs();
		String msg = tag27_change_password_complete_message;
		ActionCompleteActivity.startForResult(this, REQUEST_CHANGE_PASSWORD_COMPLETED, true, msg,
				null);
	}

}
