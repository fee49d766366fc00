/*
 * Verifies a security-question change with a one-time code sent to the user's phone.
 * startForResult hashes the password, requests a one-time password of type
 * UPDATE_SECURITY_QUESTION carrying the question and answer, and opens this activity through
 * UiService with password, question, answer and phone number as extras. The user types the
 * received code, and the action button sends an update request built from that code and the
 * question and answer extras. On success ActionCompleteActivity is shown, and its result is handed
 * back before finishing. If the server reports an expired code, the user is offered a resend,
 * which asks again for a code by text message or voice call.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.api.OneTimePasswordRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.mobile.rs.type.OtpType;
import com.belranix.util.Maps;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.ExceptionUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.service.UiService;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_security_question_3)
public class SettingSecurityQuestionVerifySMSActivity extends PmaBaseActivity {
	private static final String TAG = SettingSecurityQuestionVerifySMSActivity.class.getSimpleName();

	/**
	 * Request codes 0, 1 and 2; results for PROCESS_REQUEST_OTP have no case of their own and go
	 * straight to super.onActivityResult.
	 */
	private static final int PROCESS_CHANGE_SECURITY_QUESTION = 0;
	private static final int PROCESS_REQUEST_OTP = PROCESS_CHANGE_SECURITY_QUESTION + 1;
	private static final int PROCESS_FINISH = PROCESS_REQUEST_OTP + 1;

	/**
	 * The password as typed on the previous screen; it is hashed again each time a new code is
	 * requested.
	 */
	@Extra("intentUpdateSqPw") protected String currentPassword;
	
	@ViewById protected TextView txt_instruction;
	@ViewById protected RegularLabelInput edt_verification_code;
	@ViewById protected TextView txt_pin;

	private Dialog otpDialog;

	@StringRes @NotNull protected String topheader_done;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setHeadingBar(getString(R.string.setting_change_sq_otp_header));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String format = getString(R.string.setting_change_sq_otp_paragraph_1_instruction);
		String mobileNumber = getIntent().getStringExtra("MOBILE_PHONE_NUMBER");
		// The instruction format takes one placeholder, filled with the phone number passed along
		// from the previous screen.
		txt_instruction.setText(String.format(format, mobileNumber));
		
		setLastEditText(R.id.edt_verification_code); /* Last edit-text widget, so needs Focus request */
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);
		MenuItem item = menu.findItem(R.id.actionbar_button);
		item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
			case android.R.id.home: finish(); break;
			case R.id.actionbar_button: onBottomButtonClick(); break;
			default: result = super.onOptionsItemSelected(item); break;
		}
		return result;
	}

	private void onBottomButtonClick() {
		try {
			// JSONException from building the request is caught and logged so the tap does not
			// crash.
			processChangeSecurityQuestion();
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	protected boolean validUserInput() {
		boolean emptyVerificationCode = edt_verification_code.getEditText().getText().toString().length() == 0;

		if (emptyVerificationCode) {
			ToastUtils.makeText(getApplicationContext(), getString(R.string.account_verify_2_code_error_code_empty), Toast.LENGTH_SHORT).show();
		}
		return !emptyVerificationCode;
	}

	private void processChangeSecurityQuestion() throws JSONException {
		// Question and answer come from the extras set in startForResult, not from any input on
		// this screen.
		String question1 = getIntent().getStringExtra("intentUpdateSqQ1");
		String question1Ans = getIntent().getStringExtra("intentUpdateSqA1");
		String activationCode = edt_verification_code.getEditText().getText().toString();

		SecurityQuestionRequest secRequest = new SecurityQuestionRequest();
		secRequest.setActivationCode(activationCode);
		secRequest.setQuestionOne(question1);
		secRequest.setAnswerOne(question1Ans);
		GeneralApiTask task = new GeneralApiTask(UserRESTServiceInfoFactory.updateSecurityQuestionInfo(secRequest));
		// The server response returns to onActivityResult under PROCESS_CHANGE_SECURITY_QUESTION.
		startProcessingActivity(task, "", PROCESS_CHANGE_SECURITY_QUESTION);
	}

	@Override
	public boolean handleZnapException(ZnapException e) {
		// Null means the result carried no error; returning false lets onActivityResult process it
		// normally.
		if(e == null) {
			return false;
		}

		switch (e.getType()) {
			// An expired code offers a resend that opens the text-or-voice dialog; returning true
			// stops onActivityResult from handling this result further.
			case error_one_time_password_expired: {
				ExceptionUtils.handleVerificationCodeExpiredException(SettingSecurityQuestionVerifySMSActivity.this, new ExceptionUtils.ResendVerificationCodeManager() {
					@Override
					public void resendVerificationCode() {
						showRequestOneTimePasswordDialog();
					}
				});

				return true;
			}

			default: {
				return super.handleZnapException(e);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(! handleZnapException(getZnapException(data))) {
			switch (requestCode) {
				case PROCESS_CHANGE_SECURITY_QUESTION : {
					if ((Activity.RESULT_OK == resultCode)) {
						// Only a successful update shows the completion screen; a failed one falls
						// through to super.onActivityResult.
						ActionCompleteActivity.startForResult(SettingSecurityQuestionVerifySMSActivity.this, PROCESS_FINISH, true, "", getString(R.string.setting_change_sq_otp_message));
					}
					break;
				}

				case PROCESS_FINISH: {
					// Whatever result ActionCompleteActivity returns is passed on to the
					// question-setting screen, which finishes only on RESULT_OK.
					setResult(resultCode, data);
					finish();
					return;
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void startForResult(final Activity activity, final int requestCode, final String updateQuestion1, final String updateAnswer1, final String updatePassword, final String mobileNumber) {
		try {
			OneTimePasswordRequest req = new OneTimePasswordRequest();
			// The hash call can throw NoSuchAlgorithmException, which skips straight to the catch
			// and leaves no activity started.
			req.setPassword(DataSecurityUtils.hash(updatePassword));
			req.setOtpType(OtpType.UPDATE_SECURITY_QUESTION);

			// The chosen question and answer travel with the code request under the keys
			// "questionOne" and "answerOne".
			Map<String, String> nvps = Maps.newHashMap();
			nvps.put("questionOne", updateQuestion1);
			nvps.put("answerOne", updateAnswer1);
			req.setValues(nvps);

			GeneralApiTask task = new GeneralApiTask(OneTimePasswordRESTServiceInfoFactory.requestOneTimePasswordInfo(req));

			Intent nextScreenIntent = new Intent(activity, SettingSecurityQuestionVerifySMSActivity_.class);
			// These extras are read later by onPostCreate, processChangeSecurityQuestion and
			// processRequestOneTimePassword.
			nextScreenIntent.putExtra("intentUpdateSqPw", updatePassword);
			nextScreenIntent.putExtra("intentUpdateSqQ1", updateQuestion1);
			nextScreenIntent.putExtra("intentUpdateSqA1", updateAnswer1);
			nextScreenIntent.putExtra("MOBILE_PHONE_NUMBER", mobileNumber);

			UiService.startProcessingActivity(activity, nextScreenIntent, task, "mApiResponses", requestCode);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.txt_pin)
	protected void showRequestOneTimePasswordDialog() {
		// The first listener requests the code by text message and the second by voice call,
		// matching the order of the two button labels.
		AlertUtil.decisionAlert(SettingSecurityQuestionVerifySMSActivity.this, "", getString(R.string.setting_pin_alert_question), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					processRequestOneTimePassword(NotificationType.TEXT);
				} catch (Exception e) {
					Log.w(TAG, e.toString());
				}
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				try {
					processRequestOneTimePassword(NotificationType.VOICE);
				} catch (Exception e) {
					Log.w(TAG, e.toString());
				}
			}
		}, getString(R.string.setting_pin_alert_answer_text_message), getString(R.string.setting_pin_alert_answer_voice_call));
	}

	/**
	 * Rebuilds the original code request from the intent extras and currentPassword, adding the
	 * chosen delivery type; any exception is printed and no request is started.
	 */
	public void processRequestOneTimePassword(NotificationType type) {
		try {
			OneTimePasswordRequest otpReq = new OneTimePasswordRequest();
			Map<String, String> nvps = Maps.newHashMap();
			nvps.put("questionOne", getIntent().getStringExtra("intentUpdateSqQ1"));
			nvps.put("answerOne", getIntent().getStringExtra("intentUpdateSqA1"));
			otpReq.setValues(nvps);

			otpReq.setPassword(DataSecurityUtils.hash(currentPassword));
			otpReq.setValues(nvps);
			otpReq.setNotificationType(type);
			otpReq.setOtpType(OtpType.UPDATE_SECURITY_QUESTION);

			GeneralApiTask task = new GeneralApiTask(OneTimePasswordRESTServiceInfoFactory.requestOneTimePasswordInfo(otpReq));

			startProcessingActivity(task, "", PROCESS_REQUEST_OTP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
