/*
 * Collects a one-time verification code and uses it to submit either a password change or a PIN
 * reset; the mode is fixed once, after extras are injected, by whether a payment hash extra was
 * supplied. The static starters build the first code request, then pass it and an intent for this
 * screen to UiService.startProcessingActivity. The Done action checks that a code was typed and
 * sends the change request under PROCESS_CHANGE. A successful result clears cached CVVs; in PIN
 * mode it also stores the new PIN and unlocks the app. It then shows a completion screen, whose
 * result is passed back to the caller. The "get new code" link and an expired-code error both open
 * a dialog for requesting a new code by text or by voice call.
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

import com.belranix.mobile.rs.api.OneTimePasswordRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.PairedRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.mobile.rs.type.OtpType;
import com.belranix.util.Maps;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.ExceptionUtils;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_password_2)
public class SettingVerifyOtpActivity extends PmaBaseActivity {

    private static final String TAG = SettingVerifyOtpActivity.class.getSimpleName();

    /**
     * Extra key for the payment hash; whether this extra is present decides between PIN mode and
     * password mode.
     */
    public static final String PAYMENT_HASH = "paymentHash";
    /**
     * Its value matches the field name; startPasswordForResult writes the phone number under this
     * key.
     */
    private static final String PHONE_NUMBER = "mPhoneNumber";

    /**
     * Request codes given to the processing and completion screens; onActivityResult switches on
     * them to know which step returned.
     */
    private static final int PROCESS_CHANGE = 0;
    private static final int PROCESS_REQUEST_OTP = 1;
    private static final int PROCESS_FINISH = 2;
    private static final int PROCESS_SHOW_CONFIRMATION = 3;

    @ViewById(R.id.edt_verification_code)
    protected RegularLabelInput edt_verification_code;

    @ViewById(R.id.txt_instruction)
    protected TextView txt_instruction;

    @ViewById(R.id.txt_get_new_code)
    protected TextView txt_get_new_code;

    @StringRes
    @NotNull
    protected String error_one_time_password_incorrect;

    @StringRes
    @NotNull
    protected String setting_change_password_otp_paragraph_1_instruction;

    @StringRes
    @NotNull
    protected String setting_one_time_code_paragraph_1_instruction;

    @StringRes
    @NotNull
    protected String setting_change_password_header;

    @StringRes
    @NotNull
    protected String topheader_done;

    @StringRes
    @NotNull
    protected String setting_pin_one_time_code_verify_btn;

    /**
     * These extra keys must match the literal keys written by startPasswordForResult and
     * startPinForResult, or the fields stay null.
     */
    @Extra("intentUpdatePasswordCurrentPassword")
    protected String currentPassword;

    @Extra("intentUpdatePasswordNewPassword")
    protected String newPassword;

    @Extra("intentUpdatePinNewPin")
    protected String newPin;

    @Extra(PHONE_NUMBER)
    protected String mPhoneNumber;

    // For pin
    @Extra(PAYMENT_HASH)
    protected String paymentHash;
    /**
     * True only when paymentHash was injected as non-null; every mode branch in this class reads
     * it.
     */
    private Boolean isPin;

    private Dialog otpDialog;

    /**
     * Runs after injection, so paymentHash is already set; startPinForResult with a non-null hash
     * gives true, and startPasswordForResult, which sends no hash, gives false.
     */
    @AfterInject
    public void initState() {
        isPin = paymentHash != null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        String headerString;

        // Only password mode fills the instruction with the phone number; PIN mode keeps the
        // layout's instruction text.
        if (!isPin) {
            headerString = getString(R.string.setting_change_password_header);
            txt_instruction.setText(String.format(setting_change_password_otp_paragraph_1_instruction, mPhoneNumber));
        }
        else {
            headerString = getString(R.string.setting_reset_pin_reset);
        }

        setHeadingBar(headerString);

        // The Up arrow is handled in onOptionsItemSelected, which finishes this screen without
        // setting a result.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setLastEditText(R.id.edt_verification_code);
    }

    /**
     * A UiInputException goes to the base handler so it can flag the empty field. Any other
     * exception is only logged, and the screen stays open with the typed code kept.
     */
    private void onBottomButtonClick() {
        try {
            validUserInput();
            processVerifyChange();
        } catch (UiInputException e) {
            handleUiInputException(e);
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);

        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Lower-cases the whole title, then capitalizes its first letter, so "DONE" shows as
        // "Done".
        item.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True means this screen consumed the item; ids not matched here go to the superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Only rejects an empty field; any non-empty text passes, and the server decides whether the
     * code is right. An empty field raises the "incorrect code" error on that field.
     */
    protected boolean validUserInput() throws UiInputException {

        boolean verificationCodeEmpty = (edt_verification_code.getEditText().getText().toString().length() == 0);

        if(verificationCodeEmpty) {
            throw new UiInputException(edt_verification_code, error_one_time_password_incorrect, true, false);
        }
        return true;
    }

    protected void processVerifyChange() {

        // Read without trimming, so a code of only spaces passes validation and is sent as typed.
        String activationCode = edt_verification_code.getEditText().getText().toString();

        GeneralApiTask apiTask;

        if (!isPin) {
            // We need to make a network call to verify OTP so that we can save the new password onto backend/db
            final OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();
            oneTimePasswordRequest.setActivationCode(activationCode);
            // Password mode sends the hashed new password under the "newpassword" key along with
            // the code.
            Map<String, String> nvpsMap = new HashMap<String, String>();
            try {
                nvpsMap.put("newpassword", DataSecurityUtils.hash(newPassword));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            oneTimePasswordRequest.setValues(nvpsMap);

            apiTask = new GeneralApiTask(UserRESTServiceInfoFactory.changePasswordWithoutSecurityQuestionInfo(oneTimePasswordRequest));
        }
        else {
            // PIN mode sends the payment hash and the code; newPin is not sent and is stored
            // locally only after success.
            final PairRequest pairRequest = new PairRequest();
            pairRequest.setNewPaymentHash(paymentHash);
            pairRequest.setActivationCode(activationCode);

            apiTask = new GeneralApiTask(PairedRESTServiceInfoFactory.resetPINWithOTPInfo(pairRequest));
        }

        // Running under PROCESS_CHANGE sends the server's answer to onActivityResult, where the
        // success branch runs.
        startProcessingActivity(apiTask, "mApiResponses", PROCESS_CHANGE);

    }

    /**
     * Builds the new-code request for the current mode with the channel the user picked.
     * PROCESS_REQUEST_OTP has no case in onActivityResult, so its result gets only exception
     * handling and the superclass.
     */
    protected void processRequestOneTimePassword(
            NotificationType notificationType) {
        NonCriticalTask task;

        if (isPin) {
            task = getRequestOneTimePasswordRequestForPin(currentPassword, paymentHash, notificationType);
        }
        else {
            task = getRequestOneTimePasswordRequestForPassword(currentPassword, newPassword, notificationType);
        }

        startProcessingActivity(task, "", PROCESS_REQUEST_OTP);
    }

    @Override
    public boolean handleZnapException(ZnapException ex) {
        if(ex == null) {
            return false;
        }

        switch(ex.getType()) {
            case error_one_time_password_expired:
                ExceptionUtils.handleVerificationCodeExpiredException(this, new ExceptionUtils.ResendVerificationCodeManager() {

                    @Override
                    public void resendVerificationCode() {
                        showRequestOneTimePasswordDialog();
                    }
                });
                return true;

            default:
                return super.handleZnapException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // An error carried in the result is handled first; when it is handled, the method returns
        // early and super.onActivityResult is not called.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case PROCESS_CHANGE:
                // A non-OK result in this step does nothing further, so the user stays here and
                // can try again.
                if (Activity.RESULT_OK == resultCode) {

                    // Clear all cached CVVs
                    CvvManager.getInstance(this).clearAllCvvs();

                    // The PIN is saved locally and the app unlocked only after the server has
                    // accepted the reset.
                    if (isPin) {
                        ZnapManager.getInstance(SettingVerifyOtpActivity.this).setPin(newPin);

                        ZnapManager.getInstance(SettingVerifyOtpActivity.this).lockApp(false);

                        ActionCompleteActivity.startForResult(SettingVerifyOtpActivity.this, PROCESS_FINISH, true, "", getString(R.string.setting_change_pin_message));
                    }
                    else {
                        ActionCompleteActivity.startForResult(SettingVerifyOtpActivity.this, PROCESS_FINISH, true, "", getString(R.string.setting_change_password_otp_message));
                    }
                }
                break;

            case PROCESS_FINISH:
                // Passes the completion screen's result back to this screen's caller before
                // closing.
                setResult(resultCode, data);
                finish();
                break;

            case PROCESS_SHOW_CONFIRMATION:

                // Locks the app and opens the lock screen with CLEAR_TOP, then finishes with the
                // incoming result passed through.
                ZnapManager.getInstance(this).lockApp(true);
                Intent intent = new Intent(this, AppLockActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, AppLockActivity.REQUEST_APP_LOCK);
                setResult(resultCode, data);
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opened by the link and by the expiry handler's resend callback; the first button asks for a
     * text message and the second for a voice call.
     */
    @Click(R.id.txt_get_new_code)
    protected void showRequestOneTimePasswordDialog() {

        AlertUtil.decisionAlert(this, "",
                getString(R.string.setting_pin_alert_question),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        try {
                            processRequestOneTimePassword(NotificationType.TEXT);
                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        }
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        try {
                            processRequestOneTimePassword(NotificationType.VOICE);
                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        }
                    }

                }, getString(R.string.setting_pin_alert_answer_text_message),
                getString(R.string.setting_pin_alert_answer_voice_call));
    }

    /**
     * Hashes both passwords and sets type NEW_UPDATE_PASSWORD. It returns null when hashing throws
     * NoSuchAlgorithmException, since apiTask keeps its initial value.
     */
    public static NonCriticalTask getRequestOneTimePasswordRequestForPassword(String password, String newPassword, NotificationType notificationType) {

        GeneralApiTask apiTask = null;

        try {
            OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();
            Map<String, String> nvpsMap = new HashMap<String, String>();
            nvpsMap.put("newpassword", DataSecurityUtils.hash(newPassword));
            oneTimePasswordRequest.setValues(nvpsMap);
            oneTimePasswordRequest.setNotificationType(notificationType);
            oneTimePasswordRequest.setOtpType(OtpType.NEW_UPDATE_PASSWORD);
            oneTimePasswordRequest.setPassword(DataSecurityUtils.hash(password));

            apiTask = new GeneralApiTask(OneTimePasswordRESTServiceInfoFactory.requestOneTimePasswordInfo(oneTimePasswordRequest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return apiTask;
    }

    /**
     * Only the current password is hashed; the payment hash goes under "newpin" as passed. Type is
     * RESET_PIN, and the method returns null if hashing throws.
     */
    public static NonCriticalTask getRequestOneTimePasswordRequestForPin(String password, String paymentHash, NotificationType notificationType) {
        GeneralApiTask apiTask = null;

        try {

            OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();
            oneTimePasswordRequest.setNotificationType(notificationType);
            oneTimePasswordRequest.setOtpType(OtpType.RESET_PIN);
            oneTimePasswordRequest.setPassword(DataSecurityUtils.hash(password));

            Map<String, String> nvpNewPin = Maps.newHashMap();
            nvpNewPin.put("newpin", paymentHash);
            oneTimePasswordRequest.setValues(nvpNewPin);

            apiTask = new GeneralApiTask(OneTimePasswordRESTServiceInfoFactory.requestOneTimePasswordInfo(oneTimePasswordRequest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return apiTask;
    }

    /**
     * Requests the first code with a null notification type, then gives that task and the intent
     * for this screen to the processing activity. No payment hash is added, so the screen opens in
     * password mode, and the phone number fills the instruction text.
     */
    public static void startPasswordForResult(Activity activity, int requestCode, String currentPassword, String newPassword, String phoneNumber) {
        NonCriticalTask task = getRequestOneTimePasswordRequestForPassword(currentPassword, newPassword, null);

        Intent nextScreenIntent = new Intent(activity, SettingVerifyOtpActivity_.class);
        nextScreenIntent.putExtra("intentUpdatePasswordCurrentPassword", currentPassword);
        nextScreenIntent.putExtra("intentUpdatePasswordNewPassword", newPassword);
        nextScreenIntent.putExtra(PHONE_NUMBER, phoneNumber);

        UiService.startProcessingActivity(activity, nextScreenIntent, task, "mApiResponses", requestCode);
    }

    /**
     * Adding the payment hash makes the screen open in PIN mode; newPin travels only so it can be
     * saved locally once the reset succeeds.
     */
    public static void startPinForResult(Activity activity, int requestCode, String currentPassword, String newPin, String paymentHash) {
        NonCriticalTask task = getRequestOneTimePasswordRequestForPin(currentPassword, paymentHash, null);

        Intent nextScreenIntent = new Intent(activity, SettingVerifyOtpActivity_.class);
        nextScreenIntent.putExtra("intentUpdatePasswordCurrentPassword", currentPassword);
        nextScreenIntent.putExtra("intentUpdatePinNewPin", newPin);
        nextScreenIntent.putExtra(PAYMENT_HASH, paymentHash);

        UiService.startProcessingActivity(activity, nextScreenIntent, task, "mApiResponses", requestCode);
    }
}
