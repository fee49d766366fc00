/*
 * Second step of changing the account's mobile number: the user types the one-time code sent to
 * the new number and submits it for verification. startForResult hashes the password and builds
 * the OTP request task. It hands that task, with an intent for this screen, to
 * UiService.startProcessingActivity. On the screen, a decision dialog can ask for another code by
 * text or by voice call, and the Done action checks that the code is non-empty and sends a verify
 * request. onActivityResult routes results by request code: verification success opens a
 * completion screen, a resent code shows a toast, and the completion screen's return finishes this
 * one with RESULT_OK.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belranix.mobile.rs.api.OneTimePasswordRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.mobile.rs.type.OtpType;
import com.belranix.util.Maps;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.util.AlertUtil;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.service.UiService;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_phone_number_2)
public class SettingMobileNumberVerifySMSActivity extends PmaBaseActivity {

    private static final String TAG = SettingMobileNumberVerifySMSActivity.class.getSimpleName();

    public static final String COUNTRY_ID = "mCountryId";
    public static final String COUNTRY_CODE = "mCountryCode";
    public static final String MOBILE_NUMBER = "mPhoneNumber";
    public static final String HASHED_PASSWORD = "mHashedPassword";
    /**
     * Request codes passed to startProcessingActivity and ActionCompleteActivity and told apart in
     * onActivityResult.
     */
    private static final int PROCESS_CHANGE_MOBILE_NUMBER = 1;
    private static final int PROCESS_REQUEST_OTP = 2;
    private static final int PROCESS_FINISH = 3;

    /**
     * Resource text for the Done menu item; it is lowercased and then has its first letter
     * capitalised before display.
     */
    @StringRes
    protected String topheader_done;

    @Extra
    protected String mCountryId;
    @Extra
    protected String mCountryCode;
    @Extra
    protected String mPhoneNumber;
    /**
     * Hash made in startForResult and reused for each resend request, so resends need no raw
     * password.
     */
    @Extra
    protected String mHashedPassword;

    @ViewById
    protected RegularTextView txt_instruction;
    @ViewById
    protected RegularLabelInput edt_verification_code;

    private Dialog otpDialog;

    /**
     * The dialog has an empty title. Its first choice resends the code by text message and its
     * second by voice call; each choice dismisses the dialog first.
     */
    @Click(R.id.btn_receive_otpcode)
    protected void showRequestOneTimePasswordDialog() {

        String dialogTitle = "";
        String dialogMsg = getString(R.string.setting_pin_alert_question);

        AlertUtil.decisionAlert(this,
                dialogTitle,
                dialogMsg,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // A failure while building or starting the request is only logged, so the
                        // screen stays open with no message to the user.
                        try {
                            processRequestOneTimePassword(NotificationType.TEXT);
                        } catch (Exception e) {
                            Log.w(TAG, e.toString());
                        }

                    }
                },
                new DialogInterface.OnClickListener() {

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

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // set heading bar
        setHeadingBar(getString(R.string.setting_label_phoneno));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String tmp_txt_instruction = getString(R.string.setting_change_tel_otp_paragraph_1_instruction);

        // set instruction message
        txt_instruction.setText(String.format(tmp_txt_instruction, "+"+mCountryCode +" "+mPhoneNumber));
        setLastEditText(R.id.edt_verification_code);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_done, menu);

        MenuItem actionItem = menu.findItem(R.id.actionbar_button);
        // For example, DONE or done both become Done, since the resource's own case is dropped
        // before capitalising.
        actionItem.setTitle(StringUtils.capitalize(topheader_done.toLowerCase()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            // The Done action submits the entered code through onBottomButtonClick, which sends
            // nothing when validation fails.
            case R.id.actionbar_button:
                onBottomButtonClick();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    private void onBottomButtonClick() {
        if (validUserInput()) {
            processChangeMobileNumber();
        }
    }

    /**
     * Only checks that the code field is non-empty; an empty field shows the incorrect-code
     * message as a toast and returns false.
     */
    protected boolean validUserInput() {
        boolean ret = true;

        boolean userInvalid = edt_verification_code.getEditText().getText().toString().length() == 0;

        if (userInvalid) {
            ToastUtils.makeText(getApplicationContext(), getString(R.string.error_one_time_password_incorrect), Toast.LENGTH_SHORT).show();
        }

        ret = !userInvalid;

        return ret;
    }

    /**
     * Builds the same kind of request as startForResult from the hashed password and number
     * fields, with the channel the user picked, and runs it under PROCESS_REQUEST_OTP so success
     * shows the resend toast.
     */
    protected void processRequestOneTimePassword(NotificationType typeOfNotification) {
        NonCriticalTask task = getRequestOneTimePasswordTask(mHashedPassword, mCountryId, mCountryCode,
                mPhoneNumber, typeOfNotification);
        startProcessingActivity(task, "", PROCESS_REQUEST_OTP);
    }

    private void processChangeMobileNumber() {

        // Reads the number directly from the intent under the same keys the @Extra fields use, so
        // these are the values startForResult stored.
        String phoneNumber = getIntent().getStringExtra(MOBILE_NUMBER);
        String countryCode = getIntent().getStringExtra(COUNTRY_CODE);
        String countryId = getIntent().getStringExtra(COUNTRY_ID);
        String activationCode = edt_verification_code.getEditText().getText().toString();

        // Activate Phone
        Map<String, String> values = new HashMap<String, String>();
        values.put("countryId", countryId);
        values.put("countryCode", countryCode);
        values.put("number", phoneNumber);

        OneTimePasswordRequest request = new OneTimePasswordRequest();
        request.setValues(values);
        request.setActivationCode(activationCode);
        RsApiServiceInfo serviceInfo = UserRESTServiceInfoFactory.requestVerifyMobilePhoneInfo(request);

        GeneralApiTask processingTask = new GeneralApiTask(serviceInfo);
        startProcessingActivity(processingTask, null, PROCESS_CHANGE_MOBILE_NUMBER);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results pass through the base exception handler first; when it returns true, no case
        // below runs and the base onActivityResult is not called.
        if (!handleZnapException(getZnapException(data))) {
            switch (requestCode) {
                case PROCESS_CHANGE_MOBILE_NUMBER:
                    if (Activity.RESULT_OK == resultCode) {
                        // Successful verification opens the completion screen with the
                        // changed-number message; its return comes back as PROCESS_FINISH.
                        ActionCompleteActivity.startForResult(this,
                                PROCESS_FINISH,
                                true,
                                "",
                                getString(R.string.setting_change_tel_otp_message));
                    }
                    break;

                case PROCESS_REQUEST_OTP:
                    if (Activity.RESULT_OK == resultCode) {
                        ToastUtils.makeText(this, R.string.resetpwd_2_otp_resend_toast, Toast.LENGTH_LONG).show();
                    }
                    break;

                // Passes the completion screen's data up with RESULT_OK whatever its own result
                // code was, then closes this screen.
                case PROCESS_FINISH:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds an UPDATE_PHONE OTP request holding the hashed password, the delivery channel, and a
     * values map of country id, country code and filtered number. It is shared by the first
     * request from startForResult and by resends from the dialog.
     */
    public static NonCriticalTask getRequestOneTimePasswordTask(String hashedPassword, String countryId,
            String countryCode, String mobileNumber, NotificationType typeOfNotification) {

        // send otp request
        OneTimePasswordRequest request = new OneTimePasswordRequest();
        request.setPassword(hashedPassword);

        Map<String, String> values = Maps.newHashMap();
        values.put("countryId", countryId);
        values.put("countryCode", countryCode);
        values.put("number", EntityUtils.filterPhoneNumber(mobileNumber));
        request.setNotificationType(typeOfNotification); // typeOfNotification
                                                         // may
        // be null
        request.setOtpType(OtpType.UPDATE_PHONE);
        request.setValues(values);

        RsApiServiceInfo serviceInfo = OneTimePasswordRESTServiceInfoFactory.requestOneTimePasswordInfo(request);

        NonCriticalTask task = new GeneralApiTask(serviceInfo);
        return task;
    }

    public static void startForResult(Activity activity, String mobileNumber, String countryId, String countryCode,
            String password, int requestCode) throws JSONException, NoSuchAlgorithmException {

        // Any exception from hashing reaches the caller before any task or screen is started.
        String mHashedPassword = DataSecurityUtils.hash(password);
        NonCriticalTask task = getRequestOneTimePasswordTask(mHashedPassword, countryId, countryCode, mobileNumber,
                null);
        Intent nextScreenIntent = new Intent(activity, SettingMobileNumberVerifySMSActivity_.class);

        nextScreenIntent.putExtra(COUNTRY_ID, countryId);
        nextScreenIntent.putExtra(COUNTRY_CODE, countryCode);
        nextScreenIntent.putExtra(MOBILE_NUMBER, mobileNumber);
        nextScreenIntent.putExtra(HASHED_PASSWORD, mHashedPassword);

        // Hands the task, this screen's intent, the key mApiResponses and the caller's request
        // code to UiService, so the caller gets the result under its own code.
        UiService.startProcessingActivity(activity, nextScreenIntent, task, "mApiResponses", requestCode);
    }

}
