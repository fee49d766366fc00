/*
 * Lets the user confirm a new email address by entering a one-time code. The static startForResult
 * hashes the current password, builds an UPDATE_EMAIL one-time-password request for the new
 * address, and hands the request and this screen's intent to the caller's processing activity.
 * Here the Done action checks that a code was entered, then sends a verify-email request through
 * startProcessingActivity under PROCESS_CHANGE_EMAIL. A successful result opens the completion
 * screen, and its return under PROCESS_FINISH sends RESULT_OK back to the caller. The "get new
 * code" link, and any expired-code error, ask whether to send a fresh code by text or by voice.
 */
package com.belranix.znap;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.api.OneTimePasswordRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.mobile.rs.type.OtpType;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.PowaBaseActivity;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.ExceptionUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

/**
 * Screen with a single code field; the new address and the plain current password arrive as intent
 * extras set by startForResult.
 */
@EActivity(R.layout.screen_setting_email_2)
public class SettingEmailVerifyActivity extends PmaBaseActivity {
	
	private static final String TAG = SettingEmailVerifyActivity.class.getSimpleName();

    /**
     * Request codes for the processing and completion screens; onActivityResult switches on
     * PROCESS_CHANGE_EMAIL and PROCESS_FINISH, and a PROCESS_REQUEST_OTP result goes only through
     * exception handling and the base class.
     */
    private static final int PROCESS_CHANGE_EMAIL = 1;
    private static final int PROCESS_REQUEST_OTP = 2;
    private static final int PROCESS_FINISH = 3;

    /**
     * Extra key for the unhashed current password, which is kept so each new-code request can hash
     * it again.
     */
    private static final String EXTRA_CURRENT_PASSWORD = "EXTRA_CURRENT_PASSWORD";

    @ViewById
    protected RegularLabelInput edt_verification_code;

    /**
     * Injected from the same extra key that onPostCreate and processChangeEmailAddr read directly
     * from the intent, so all three see the same new address.
     */
    @Extra("intentUpdateEmailAddrResults")
    protected String currentEmail;

    @Extra(EXTRA_CURRENT_PASSWORD)
    protected String currentPassword;

    @ViewById
    protected TextView txt_get_new_code;

    /**
     * Injected from the string resource of the same name and used as the Done menu title.
     */
    @StringRes
    @NotNull
    protected String topheader_done;

	
    private Dialog otpDialog;

    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setHeadingBar(getString(R.string.setting_label_email));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The instruction text is a format pattern, and the new email address fills its
        // placeholder.
        String instruction = getString(R.string.setting_change_email_otp_paragraph_1_instruction);
        String userEmail = getIntent().getStringExtra("intentUpdateEmailAddrResults");
        ((TextView) findViewById(R.id.txt_instruction)).setText(String.format(instruction, userEmail));

        setLastEditText(R.id.edt_verification_code);

    }

    /**
     * Inflates the Done menu and returns true so it is shown; a title such as "DONE" becomes
     * "done" and then "Done".
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem bottomButton = menu.findItem(R.id.actionbar_button);

        // Show the done label with only its first letter capitalized
        bottomButton.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isItemHandled = true;

        switch (item.getItemId()) {
            case android.R.id.home: {
                // Closes without calling setResult, so the caller receives Android's default
                // RESULT_CANCELED.
                finish();
                break;
            }

            case R.id.actionbar_button: {
                onBottomButtonClick();
                break;
            }

            default: {
                isItemHandled = super.onOptionsItemSelected(item);
            }
        }

        return isItemHandled;
    }

    /**
     * Any exception from building the verify request, such as the declared JSONException, is only
     * logged, so the screen stays open and nothing is sent.
     */
    private void onBottomButtonClick() {
        try {
            if (validUserInput()) {
                processChangeEmailAddr();
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }



    /**
     * Shows a two-choice prompt with an empty title; the first listener pairs with the
     * text-message label and the second with the voice-call label, in the same order as the final
     * two arguments.
     */
    @Click(R.id.txt_get_new_code)
    protected void showRequestOneTimePasswordDialog() {
        AlertUtil.decisionAlert(this, "",
                getString(R.string.setting_pin_alert_question),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            // The dialog is dismissed before the request starts; failures are only
                            // logged and the screen stays as it was.
                            processRequestOneTimeEmail(NotificationType.TEXT);
                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        }
                    }

                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            processRequestOneTimeEmail(NotificationType.VOICE);

                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        }

                    }
                }, getString(R.string.setting_pin_alert_answer_text_message),
                getString(R.string.setting_pin_alert_answer_voice_call));

    }

    /**
     * The task goes to the processing screen with an empty result key, and its outcome returns
     * under PROCESS_REQUEST_OTP.
     */
    protected void processRequestOneTimeEmail(NotificationType notificationType) {
        NonCriticalTask nonCriticalTask = getRequestOneTimePasswordRequestForEmail(notificationType);
        startProcessingActivity(nonCriticalTask, "", PROCESS_REQUEST_OTP);
    }

    /**
     * Checks only for an empty field and does not trim: "" shows the incorrect-code toast and
     * returns false, while " " or "123456" returns true.
     */
    protected boolean validUserInput() {
        boolean canContinue = true;
        boolean isVerificationEmpty = edt_verification_code.getEditText().getText().toString().length() == 0;

        if (isVerificationEmpty) {
            ToastUtils.makeText(getApplicationContext(), getString(R.string.error_one_time_password_incorrect), Toast.LENGTH_SHORT).show();
        }

        canContinue = !isVerificationEmpty;

        return canContinue;
    }


    private void processChangeEmailAddr() throws JSONException {

        // The address is read from the intent extra rather than from the injected field; both come
        // from the same key.
        String emailAddr = getIntent().getStringExtra("intentUpdateEmailAddrResults");
        String activationCode = edt_verification_code.getEditText().getText().toString();

        // The server request carries the new address under the "email" key, next to the code the
        // user typed.
        Map<String, String> values = new HashMap<String, String>();
        values.put("email", emailAddr);

        OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();
        oneTimePasswordRequest.setValues(values);
        oneTimePasswordRequest.setActivationCode(activationCode);

        final RsApiServiceInfo verifyEmailInfo = UserRESTServiceInfoFactory
                .requestVerifyEmailInfo(oneTimePasswordRequest);

        final GeneralApiTask task = new GeneralApiTask(verifyEmailInfo);

        // The result is stored under the same key that carries the email address, and the outcome
        // returns under PROCESS_CHANGE_EMAIL.
        startProcessingActivity(task, "intentUpdateEmailAddrResults", PROCESS_CHANGE_EMAIL);
    }

    /**
     * Returns true only for an expired code: ExceptionUtils takes over and its resend callback
     * reopens the text/voice prompt. A null exception returns false, and every other type goes to
     * the base class.
     */
    @Override
    public boolean handleZnapException(ZnapException e) {
        boolean isHandled = false;

        if (e == null) {
            isHandled = false;
        } else {
            switch (e.getType()) {
                case error_one_time_password_expired: {
                    ExceptionUtils.handleVerificationCodeExpiredException(this, new ExceptionUtils.ResendVerificationCodeManager() {
                        @Override
                        public void resendVerificationCode() {
                            showRequestOneTimePasswordDialog();
                        }
                    });
                    isHandled = true;
                    break;
                }

                default:
                    isHandled = super.handleZnapException(e);
                    break;
            }
        }

        return isHandled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Every result is first checked for a ZnapException in its data; when it is handled, the
        // switch and the super call are both skipped.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case PROCESS_CHANGE_EMAIL:
                // Only a successful verification moves on; any other result code falls through to
                // the super call.
                if (RESULT_OK == resultCode) {
                    String message = getString(R.string.setting_change_email_otp_message);
                    // The completion screen reports back under PROCESS_FINISH, which the next case
                    // handles.
                    ActionCompleteActivity.startForResult(this, PROCESS_FINISH, true, "", message);
                }
                break;
            case PROCESS_FINISH:
                // Passes the completion screen's data back to the caller and closes, whatever
                // resultCode the completion screen returned.
                setResult(RESULT_OK, data);
                finish();
                break;


        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Can throw NoSuchAlgorithmException from hashing or JSONException before anything starts. The
     * plain password goes into the intent so the screen can later request new codes, while the
     * request itself carries only the hash. No notification type is set here, unlike the resend
     * path.
     */
    public static void startForResult(PowaBaseActivity activity, final int requestCode, String email,
                                      String currentEmailPassword) throws JSONException, NoSuchAlgorithmException {
        Intent intent = new Intent(activity, SettingEmailVerifyActivity_.class);
        intent.putExtra(EXTRA_CURRENT_PASSWORD, currentEmailPassword);
        intent.putExtra("intentUpdateEmailAddrResults", email);

        OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();
        oneTimePasswordRequest.setPassword(DataSecurityUtils.hash(currentEmailPassword));
        oneTimePasswordRequest.setOtpType(OtpType.UPDATE_EMAIL);

        Map<String, String> values = new HashMap<String, String>();
        values.put("email", email);
        oneTimePasswordRequest.setValues(values);

        // request a new OTP
        final RsApiServiceInfo requestOneTimePasswordInfo = OneTimePasswordRESTServiceInfoFactory
                .requestOneTimePasswordInfo(oneTimePasswordRequest);
        GeneralApiTask task = new GeneralApiTask(requestOneTimePasswordInfo);

        // start SettingEmailVerifyActivity
        activity.startProcessingActivity(intent, task, "", requestCode);
    }

    /**
     * Builds a one-time password request for the email change.
     *
     * @param notificationType TEXT or VOICE
     * @return NonCriticalTask, or null if the request could not be built
     */
    public NonCriticalTask getRequestOneTimePasswordRequestForEmail(NotificationType notificationType) {

        // Stays null if building the request throws; the exception is only printed, and the null
        // is returned to the caller.
        NonCriticalTask nonCriticalTask = null;

        try {
            OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();
            Map<String, String> nvpsMap = new HashMap<String, String>();

            // Uses the injected extras, so the fresh code is tied to the same address and password
            // hash as the first request.
            nvpsMap.put("email", currentEmail);

            oneTimePasswordRequest.setPassword(DataSecurityUtils.hash(currentPassword));
            oneTimePasswordRequest.setValues(nvpsMap);
            // Text or voice, as chosen in the prompt, is the only thing that differs from the
            // request built in startForResult.
            oneTimePasswordRequest.setNotificationType(notificationType);
            oneTimePasswordRequest.setOtpType(OtpType.UPDATE_EMAIL);

            // gateway rest api call
            final RsApiServiceInfo requestOneTimePasswordInfo = OneTimePasswordRESTServiceInfoFactory
                    .requestOneTimePasswordInfo(oneTimePasswordRequest);

            nonCriticalTask = new GeneralApiTask(requestOneTimePasswordInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return nonCriticalTask;
    }
}
