/*
 * Changes the account's e-mail address after checking the new address and the current password.
 * Validators are bound to both inputs once the views exist. The action-bar button calls
 * onBottomButtonClick, which either shows validation errors or sends a change request carrying the
 * hashed password as a processing task. onActivityResult records an analytics event, then opens a
 * completion screen. When the user returns from it, finishProcess closes the flow.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.validate.EmailValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PasswordValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;
import com.sellatia.api.mobile.model.info.ConsumerChangeEmailRequest;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.security.NoSuchAlgorithmException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_email)
public class SettingEmailSetActivity extends PmaBaseActivity {

    /**
     * Request codes for the change-email task and the completion screen that follows it.
     */
    private static final int REQUEST_CHANGE_EMAIL_ADDR = 0;
    private static final int REQUEST_ACTION_COMPLETED = 1;

    @ViewById
    protected RegularLabelInput edt_email;
    @ViewById
    protected TogglablePasswordViewHolder edt_password;


    @StringRes
    @NotNull
    protected String setting_change_email_btn_next;
    @StringRes
    @NotNull
    protected String tag27_change_email_address_complete_message;
    @StringRes
    @NotNull
    protected String tag27_change_email_address_header;

    private String TAG = SettingEmailSetActivity.class.getSimpleName();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @AfterViews
    protected void buildPage() {
        setHeadingBar(tag27_change_email_address_header);
    }

    /**
     * When the inputs are valid the request is sent. Otherwise validation runs again so each field
     * can show its error. Any exception is only logged, including the NoSuchAlgorithmException
     * that processContinue can throw while hashing.
     */
    private void onBottomButtonClick() {
        try {
            if (isUiInputValid()) {
                processContinue();
            } else {
                validateUiInput();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Each field gets an empty-input check and then a format check, each with its own error
     * string, and a listener that handles validation callbacks.
     */
    @AfterViews
    public void initUIValidationService() {
        edt_email.bind(EmptyInputValidationService.create(this, getString(R.string.setting_change_email_error_input_newemail_empty)));
        edt_email.bind(EmailValidationService.create(this, getString(R.string.setting_change_email_error_input_newemail_invalid)));
        edt_email.setOnValidateListener(new PowaLabelInputValidateListener());

        edt_password.bind(EmptyInputValidationService.create(this, getString(R.string.setting_change_email_error_input_password_empty)));
        edt_password.bind(PasswordValidationService.create(this, getString(R.string.setting_change_email_error_input_password_wrong)));
        edt_password.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    private void validateUiInput() {
        edt_email.validate();
        edt_password.validateUserInput();
    }

    private boolean isUiInputValid() {
        return edt_email.isValid() && edt_password.isValid();
    }

    protected void processContinue() throws NoSuchAlgorithmException {

        String emailAddr = edt_email.getEditText().getText().toString();
        // Only the hash of the password goes into the request, never the raw text.
        String hashedPassword = DataSecurityUtils.hash(edt_password.getPassword());

        ConsumerChangeEmailRequest consumerChangeEmailRequest = new ConsumerChangeEmailRequest();
        consumerChangeEmailRequest.setNewEmailAddr(emailAddr);
        consumerChangeEmailRequest.setCurrentPassword(hashedPassword);

        RsApiServiceInfo info = ConsumerResourceInfoFactory.changeEmailInfo(consumerChangeEmailRequest);

        GeneralApiTask task = new GeneralApiTask(info);
        // The task runs through the helper, and its response comes back in onActivityResult under
        // REQUEST_CHANGE_EMAIL_ADDR.
        mMasterHelperImpl.startProcessingActivity(task, "mApiResponses", REQUEST_CHANGE_EMAIL_ADDR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHANGE_EMAIL_ADDR:
                // The analytics event is logged on every return from the change request, whether
                // it succeeded or not.
                FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_USER_PROFILE_UPDATE);
                if (RESULT_OK == resultCode) {
                    proceedActionComplete(REQUEST_ACTION_COMPLETED, tag27_change_email_address_complete_message, null);
                    // Successful cases return early and skip the super call. Failures and unknown
                    // codes fall through to the base class handling.
                    return;
                }
                break;
            case REQUEST_ACTION_COMPLETED:
                if (RESULT_OK == resultCode) {
                    finishProcess(resultCode, data);
                    return;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem doneActionItem = menu.findItem(R.id.actionbar_button);
        // Lowercases the resource string and then capitalizes the first letter, so "NEXT" becomes
        // "Next".
        doneActionItem.setTitle(StringUtils.capitalize(setting_change_email_btn_next.toLowerCase()));
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The up arrow closes the screen without sending anything, and the action-bar button
            // runs the same submit as onBottomButtonClick.
            case android.R.id.home:
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
