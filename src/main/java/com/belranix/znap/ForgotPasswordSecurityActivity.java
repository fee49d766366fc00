/*
 * Collects the answer to the security question and a new password as the last step of the reset,
 * then sends the reset request and shows a completion screen. The token and the question come from
 * the verify response in mApiResponses. The answer, question, hashed password and token are
 * written into the mOneTimePasswordRequest handed on by the OTP screen. Success moves through two
 * activity results: REQUEST_NEXT opens ActionCompleteActivity, and PROCESS_FINISH passes its
 * result back and finishes. APP_RESET_PW_OTP errors cancel with the exception attached so the OTP
 * screen also closes.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.api.ResetUserDataRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.DataValidationService;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_forgot_password_security)
public class ForgotPasswordSecurityActivity extends PmaBaseActivity {
	private static final int REQUEST_NEXT = 0;
	private static final String TAG = ForgotPasswordSecurityActivity.class
			.getSimpleName();
	public static final String OTP_REQUEST = "mOneTimePasswordRequest";
	/**
	 * Request code for the completion screen; its result is forwarded as this screen's own result.
	 */
	private static final int PROCESS_FINISH = 1;

	@StringRes
	@NotNull
	protected String resetpws_3_sq_header;
	@StringRes
	@NotNull
	protected String resetpws_3_sq_next;
	@StringRes
	@NotNull
	protected String resetpwd_4_newpwd_password_note;
	@StringRes
	@NotNull
	protected String resetpwd_5_complete_message;

	@Extra
	protected OneTimePasswordRequest mOneTimePasswordRequest;
	@Extra
	protected List<Object> mApiResponses;
	@ViewById
	protected PowaLabelInput forgot_password_security_edit_answer;
	@ViewById
	protected PowaLabelInput forgot_password_security_edit_password;
	@ViewById
	protected PowaLabelInput forgot_password_security_edit_password_confirm;

	private String question = null;
	private String mOneTimeToken = null;

	@Override
	public void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@AfterViews
	public void initViews() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		OneTimeSecuredData value = (OneTimeSecuredData) mApiResponses.get(0);
		mOneTimeToken = value.getOneTimeToken();

		OneTimePasswordResponse _oneTimeSecuredData = (OneTimePasswordResponse) mApiResponses
				.get(0);
		mOneTimeToken = _oneTimeSecuredData.getOneTimeToken();
		// The server's question text comes from the "sq" entry of the verify response. It becomes
		// the answer field's title and is sent back under "question".
		question = _oneTimeSecuredData.getValues().get("sq");
		forgot_password_security_edit_answer.setTitleForceShow(true);
		forgot_password_security_edit_answer.setTitle(question);
		forgot_password_security_edit_password.setTitleForceShow(true);
		forgot_password_security_edit_password
				.setTitle(resetpwd_4_newpwd_password_note);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		MenuItem item = menu.findItem(R.id.actionbar_button);
		item.setTitle(StringUtils
				.capitalize(resetpws_3_sq_next.toLowerCase()));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;

		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			break;

		case R.id.actionbar_button:
			// Hashing can throw NoSuchAlgorithmException. That exception and JSONException are
			// only logged here, so the screen stays open with no message.
			try {
				proceedSetNewPassword();
			} catch (NoSuchAlgorithmException e) {
				Log.w(TAG, e);
			} catch (JSONException e) {
				Log.w(TAG, e);
			}

			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Only results without an error that handleZnapException consumes reach the request-code
		// switch.
		if (!handleZnapException(getZnapException(data))) {
			switch (requestCode) {
			case REQUEST_NEXT:

				// A failed or cancelled reset call leaves the user on this screen to try again.
				if (RESULT_OK == resultCode) {
					proceedResetPasswordComplete();
				}

				break;

			case PROCESS_FINISH:
				setResult(resultCode, data);
				finish();
				// Returning here skips the base-class handling because the result has already been
				// forwarded.
				return;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void proceedSetNewPassword() throws NoSuchAlgorithmException,
			JSONException {
		try {
			validateUserInput();
		} catch (UiInputException e) {
			Log.w(TAG, e);
			handleUiInputException(e);
			return;
		}

		final String answer = forgot_password_security_edit_answer
				.getEditText().getText().toString();

		final String newPassword = forgot_password_security_edit_password
				.getEditText().getText().toString();

		ArrayList<Object> requests = new ArrayList<>();

		OneTimePasswordRequest otpData = this.mOneTimePasswordRequest;
		Map<String, String> values = otpData.getValues();
		// Clearing drops the "sq" entry the OTP screen added. This relies on the map being
		// non-null, which that screen ensures before passing the request along.
		values.clear();
		values.put("question", question);
		values.put("answer", answer);
		// Only the hash of the new password is put into the request; the plain text stays in the
		// view.
		otpData.setPassword(DataSecurityUtils.hash(newPassword));
		otpData.setOneTimeToken(mOneTimeToken);

		requests.add(ResetUserDataRESTServiceInfoFactory
				.resetPasswordInfo(otpData));

		final GeneralApiTask generalApiTask = new GeneralApiTask(requests);

		final Intent nextScreenIntent = new Intent(this,
				ForgotPasswordCompleteActivity_.class);

		// The call's responses are delivered under "mApiResponses" with REQUEST_NEXT, and
		// onActivityResult starts the completion step when the result is OK.
		startProcessingActivity(generalApiTask,
				"mApiResponses", REQUEST_NEXT);
	}

	protected void proceedResetPasswordComplete() {
		// Logs the CHALLENGE_RESET_PASSWORD event before showing the completion message.
		FlurryManager.getInstance().logEvent(this,
				FlurryEvent.CHALLENGE_RESET_PASSWORD);

		// PROCESS_FINISH makes the completion screen's result come back to onActivityResult, which
		// forwards it and closes this screen.
		ActionCompleteActivity.startForResult(this, PROCESS_FINISH,
				true, null,
				resetpwd_5_complete_message);
	}

	/**
	 * Validate the user input before post it to RS.
	 *
	 * @throws UiInputException
	 */
	protected final void validateUserInput() throws UiInputException {
		final String answer = forgot_password_security_edit_answer
				.getEditText().getText().toString();

		// Checks run in a fixed order and the first failure wins. For password "abc" with
		// confirmation "abd", the mismatch error is raised before any format or length rule is
		// applied.
		if (answer.length() == 0) {
			throw new UiInputException(
					forgot_password_security_edit_answer.getEditText(),
					getString(R.string.resetpws_3_sq_error_sq_empty), true,
					false);
		}

		final String password = forgot_password_security_edit_password
				.getEditText().getText().toString();

		if (password.length() == 0) {
			throw new UiInputException(
					forgot_password_security_edit_password.getEditText(),
					getString(R.string.toast_password_required), true, false);
		}

		final String confirmPassword = forgot_password_security_edit_password_confirm
				.getEditText().getText().toString();

		if (confirmPassword.length() == 0) {
			throw new UiInputException(
					forgot_password_security_edit_password_confirm
							.getEditText(),
					getString(R.string.toast_confirmationpasswrod_required),
					true, false);
		}

		if (!password.equals(confirmPassword)) {
			throw new UiInputException(
					forgot_password_security_edit_password_confirm
							.getEditText(),
					getString(R.string.resetpwd_4_newpwd_error_password_confirm_mismatch),
					true, false);
		}

		// Any other value passes.
		final int passwordValidationResult = DataValidationService
				.validatePassword(this, password);

		switch (passwordValidationResult) {
		case DataValidationService.VALIDATE_PASSWORD_INVALID_FORMAT: {
			throw new UiInputException(
					forgot_password_security_edit_password.getEditText(),
					getString(R.string.resetpwd_4_newpwd_error_password_invalid),
					true, false);
		}
		case DataValidationService.VALIDATE_PASSWORD_LENGTH_TOO_SHORT: {
			throw new UiInputException(
					forgot_password_security_edit_password.getEditText(),
					getString(R.string.resetpwd_4_newpwd_error_password_too_short),
					true, false);
		}

		case DataValidationService.VALIDATE_PASSWORD_LENGTH_TOO_LONG: {
			throw new UiInputException(
					forgot_password_security_edit_password.getEditText(),
					getString(R.string.resetpwd_password_error_password_too_long),
					true, false);
		}
		}
	}

	@Override
	public boolean handleZnapException(final ZnapException zne) {
		boolean consumed = false;

		if (null != zne) {
			switch (zne.getType()) {
			case APP_RESET_PW_OTP:
				// quit the process
				Intent data = new Intent();
				// The OTP screen handles the same error type the same way, so the cancel moves
				// down the stack of reset screens.
				ZnapException.putException(data, zne);
				setResult(RESULT_CANCELED, data);
				finish();

				consumed = true;
				break;
			default:
				consumed = super.handleZnapException(zne);
				break;
			}
		}

		return consumed;
	}
}
