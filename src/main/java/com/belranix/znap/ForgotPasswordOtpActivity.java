/*
 * Drives the one-time-code step of password reset and sits between the screen that requested the
 * code and ForgotPasswordSecurityActivity. The first response in mApiResponses supplies the
 * starting token, and mOneTimeToken holds the latest token, which a resend replaces. On submit,
 * the token and entered code go into the shared mOneTimePasswordRequest. A verify call then runs
 * and opens the security-question screen. A successful result from that chain is passed back to
 * the caller and this screen finishes. Expired-code errors offer a resend, and APP_RESET_PW_OTP
 * errors cancel the flow with the exception attached.
 */
package com.belranix.znap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ResetUserDataRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.ExceptionUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.MediumTextView;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_forgot_password_otp)
public class ForgotPasswordOtpActivity extends PmaBaseActivity {
	/**
	 * Request code for the security-question screen; onActivityResult matches on it to pass that
	 * screen's success result back up.
	 */
	protected static final int REQUEST_NEXT = 0;
	private static final String TAG = ForgotPasswordOtpActivity.class
			.getSimpleName();
	public static final String OTP_REQUEST = "mOneTimePasswordRequest";
	public static final String IS_WRONG_PWD = "mIsWrongPwd";
	/**
	 * Minimum gap between resends, compared against differences of TimeManager timestamps in
	 * resendVerificationCode.
	 */
	private static final int REQUEST_OTP_INTERVAL = 30;

	@Extra
	protected OneTimePasswordRequest mOneTimePasswordRequest;
	@Extra
	protected List<Object> mApiResponses;
	@Extra
	protected Boolean mIsWrongPwd;
	@ViewById
	protected PowaLabelInput forgot_password_otp_edit_password;
	@ViewById
	protected MediumTextView forgot_password_otp_text_skip;
	@ViewById
	protected RegularTextView forgot_password_otp_text_enter_title;
	@ViewById
	protected RegularTextView forgot_password_otp_text_enter_info;

	@StringRes
	@NotNull
	protected String resetpwd_2_otp_header;
	@StringRes
	@NotNull
	protected String resetpwd_2_otp_paragraph_1_5wrongpwd;
	@StringRes
	@NotNull
	protected String resetpwd_2_otp_paragraph_2_5wrongpwd;
	@StringRes
	@NotNull
	protected String resetpwd_2_otp_next;

	@StringRes
	@NotNull
	protected String resetpwd_2_otp_resend;
	@StringRes
	@NotNull
	protected String resetpwd_2_otp_resend_toast;
	@StringRes
	@NotNull
	protected String resetpwd_2_otp_error_input_otp_empty;
	@StringRes
	@NotNull
	protected String forgot_pw_otp_request_otp_wait_second;

	@Bean
	protected RsApiRequestQueueManager rsApiRequestQueueManager;

	private String mOneTimeToken;
	/**
	 * Timestamp of the last resend that was let through. Starting at 0 means the first resend
	 * passes once the timestamp is at least 30.
	 */
	private long requestingOtpTime = 0;
	private Dialog notificationTypeDialog;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		MenuItem item = menu.findItem(R.id.actionbar_button);
		// Lowercases and then capitalizes the label, so "NEXT STEP" becomes "Next step".
		item.setTitle(StringUtils.capitalize(resetpwd_2_otp_next.toLowerCase()));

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
			onBottomButtonClick();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	private void onBottomButtonClick() {
		proceedNextScreen();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Errors carried in the result are handled first. The request-code switch runs only when
		// handleZnapException did not consume one, including when there was none.
		if (!handleZnapException(getZnapException(data))) {
			switch (requestCode) {
			case REQUEST_NEXT:

				// On success the result and its data are forwarded unchanged and this screen
				// closes, so the whole reset chain unwinds to whoever started it. Other results
				// fall through to the base class.
				if (RESULT_OK == resultCode) {
					setResult(resultCode, data);
					finish();
					return;
				}

				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@AfterViews
	protected void initViews() {

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Requires a non-empty list whose first element is a OneTimeSecuredData; its token is the
		// one the first verify or resend must send.
		OneTimeSecuredData value = (OneTimeSecuredData) mApiResponses.get(0);
		mOneTimeToken = value.getOneTimeToken();

		// Wrong-password mode shows the title, which the default layout may hide, and swaps both
		// texts for the wrong-password wording.
		if (mIsWrongPwd) {
			forgot_password_otp_text_enter_title
					.setText(resetpwd_2_otp_paragraph_1_5wrongpwd);
			forgot_password_otp_text_enter_title.setVisibility(View.VISIBLE);
			forgot_password_otp_text_enter_info
					.setText(resetpwd_2_otp_paragraph_2_5wrongpwd);
		}
	}

	@Click(R.id.forgot_password_otp_text_skip)
	public void onSkipClick(final View v) {
		// Asks for confirmation before leaving. "No" only closes the dialog, while "Yes" returns
		// RESULT_CANCELED without data so the caller can tell a skip from a failure.
		new AlertDialog.Builder(this).setCancelable(true)
				.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.forgot_pw_otp_confirm_skip))
				.setNegativeButton(getString(R.string.discard_answer_no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
							}
						})
				.setPositiveButton(getString(R.string.discard_answer_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
								setResult(RESULT_CANCELED);
								finish();
							}
						}).show();
	}

	@Click(R.id.forgot_password_otp_text_resend)
	public void onResendClick(final View v) {
		showNotificationTypeDialog();
	}

	private void showNotificationTypeDialog() {
		// The first listener resends by text message and the second by voice call. The two answer
		// labels are passed in the same order.
		AlertUtil.decisionAlert(this, "",
				getString(R.string.setting_pin_alert_question),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						resendVerificationCode(NotificationType.TEXT);
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						resendVerificationCode(NotificationType.VOICE);
					}
				}, getString(R.string.setting_pin_alert_answer_text_message),
				getString(R.string.setting_pin_alert_answer_voice_call));
	}

	private void resendVerificationCode(NotificationType notificationType) {
		long newTime = TimeManager.getInstance(this).getTimestamp();

		// Throttles resends. If the last one went through at 100 and this one is at 120, then 20 <
		// 30, so it only shows the wait toast; at 130 the gap is 30 and the request proceeds.
		if (REQUEST_OTP_INTERVAL > (newTime - requestingOtpTime)) {
			ToastUtils.makeText(getApplicationContext(),
					forgot_pw_otp_request_otp_wait_second, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Stamped before the call is made, so a failed call still starts a new waiting period.
		requestingOtpTime = newTime;
		ToastUtils.makeText(getApplicationContext(),
				resetpwd_2_otp_resend, Toast.LENGTH_SHORT).show();
		// Mutates the shared request, so the chosen channel and current token also stay set for
		// the later verify call.
		mOneTimePasswordRequest.setNotificationType(notificationType);
		mOneTimePasswordRequest.setOneTimeToken(mOneTimeToken);

		RsApiServiceCall rsApiServiceCall = new RsApiServiceCall(
				ResetUserDataRESTServiceInfoFactory
						.getOtpInfo(mOneTimePasswordRequest),
				new StandardRsApiServiceResponseHandler(this) {
					@Override
					public void onSuccess(ZnapResponse responseInfo) {
						// Keeps the token the server just issued so the next verify or resend uses
						// it instead of the stale one.
						mOneTimeToken = ((OneTimeSecuredData) responseInfo)
								.getOneTimeToken();
						ToastUtils.makeText(ForgotPasswordOtpActivity.this.getApplicationContext(),
								resetpwd_2_otp_resend_toast, Toast.LENGTH_SHORT)
								.show();
					}
				});

		rsApiRequestQueueManager.processRequest(rsApiServiceCall);
	}

	protected void proceedNextScreen() {
		try {
			// Stops on an empty code and shows the error through handleUiInputException without
			// touching the request.
			validateUserInput();
		} catch (UiInputException e) {
			Log.w(TAG, e);
			handleUiInputException(e);
			return;
		}

		final String otp = forgot_password_otp_edit_password.getEditText()
				.getText().toString();

		mOneTimePasswordRequest.setOneTimeToken(mOneTimeToken);
		mOneTimePasswordRequest.setActivationCode(otp);
		Map<String, String> values = mOneTimePasswordRequest.getValues();
		// The map may be absent on the incoming request. Creating it here also guarantees a
		// non-null map for ForgotPasswordSecurityActivity, which clears and fills it.
		if (values == null)
			values = new HashMap<String, String>();
		// Adds the "sq" entry to the verify request. The security screen later reads the value
		// under "sq" from the verify response as its question.
		values.put("sq", "sq");
		mOneTimePasswordRequest.setValues(values);

		final GeneralApiTask generalApiTask = new GeneralApiTask(
				ResetUserDataRESTServiceInfoFactory
						.verifyOtpInfo(mOneTimePasswordRequest));

		final Intent nextScreenIntent = new Intent(this,
				ForgotPasswordSecurityActivity_.class);
		nextScreenIntent.putExtra(OTP_REQUEST, mOneTimePasswordRequest);
		// "mApiResponses" matches the @Extra field the security screen reads in initViews, and
		// REQUEST_NEXT ties its result back to onActivityResult.
		startProcessingActivity(nextScreenIntent, generalApiTask,
				"mApiResponses", REQUEST_NEXT);
	}

	/**
	 * Validate the user input before post it to RS.
	 *
	 * @throws UiInputException
	 */
	protected final void validateUserInput() throws UiInputException {
		String password = forgot_password_otp_edit_password.getEditText()
				.getText().toString();

		// TextUtils.isEmpty accepts only length zero, so a code made of spaces passes and is left
		// to the server.
		if (TextUtils.isEmpty(password)) {
			throw new UiInputException(forgot_password_otp_edit_password,
					resetpwd_2_otp_error_input_otp_empty, true, false);
		}
	}

	@Override
	public boolean handleZnapException(final ZnapException zne) {
		boolean consumed = false;

		// A null exception is reported as not consumed, so onActivityResult goes on to normal
		// request-code handling.
		if (null != zne) {
			switch (zne.getType()) {
			case error_one_time_password_expired:
				// An expired code is answered with the shared expiry handling, whose resend
				// callback reopens the text-or-voice choice and so still goes through the resend
				// throttle.
				ExceptionUtils.handleVerificationCodeExpiredException(this,
						new ExceptionUtils.ResendVerificationCodeManager() {
							@Override
							public void resendVerificationCode() {
								showNotificationTypeDialog();
							}
						});
				consumed = true;

				break;
			case APP_RESET_PW_OTP:
				// quit the process
				Intent data = new Intent();
				// Attaches the exception to the cancel result so the screen below can handle the
				// same error in turn.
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
