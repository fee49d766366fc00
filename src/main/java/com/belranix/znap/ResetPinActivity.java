/*
 * PIN-reset screen: the user enters the current password and a new PIN twice. The action-bar
 * button validates these fields in a fixed order, then hashes the new PIN and opens the OTP
 * verification screen with the password, PIN and hash. A successful result from that screen is
 * passed back to the caller and this screen finishes; a result carrying an error is handled before
 * any request-code logic.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.widget.PasswordLabelInput;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.service.DataValidationService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_pin_reset)
public class ResetPinActivity extends PmaBaseActivity {

    private static final String TAG = ResetPinActivity.class.getSimpleName();
    /**
     * Request code for the OTP verification screen started in processNewPIN.
     */
    private static final int REQUEST_CHANGE_PIN = 0;

    @StringRes
    @NotNull
    protected String setting_reset_pin_btn_next;
    @StringRes
    @NotNull
    protected String setting_reset_pin_input_confirm;
    @StringRes
    @NotNull
    protected String setting_reset_pin_input_instruction;
    @StringRes
    @NotNull
    protected String setting_reset_pin_input_newpin;
    @StringRes
    @NotNull
    protected String setting_reset_pin_input_newpin_confirm;
    @StringRes
    @NotNull
    protected String setting_reset_pin_reset;
    @StringRes
    @NotNull
    protected String alert_pin_toolong;
    @StringRes
    @NotNull
    protected String setting_change_pin_error_pin_confirm_mismatch;
    @StringRes
    @NotNull
    protected String setting_change_pin_error_pin_empty;
    @StringRes
    @NotNull
    protected String setting_change_pin_error_pin_too_long;
    @StringRes
    @NotNull
    protected String setting_change_pin_error_pin_too_short;
    @StringRes
    @NotNull
    protected String setting_change_password_error_password_empty;
    @StringRes
    @NotNull
    protected String toast_pin_updated;

    @ViewById
    protected TextView txt_pin;
    @ViewById
    protected TextView txt_instruction;
    @ViewById
    protected PasswordLabelInput edt_current_password;
    @ViewById
    protected PasswordLabelInput edt_new_pin;
    @ViewById
    protected PasswordLabelInput edt_confirm_pin;

    /**
     * Last PIN submitted, set in processNewPIN.
     */
    private String newPin;

    @AfterViews
    protected void initUi() {
        // Sets the screen heading to the reset-PIN title.
        setHeadingBar(setting_reset_pin_reset);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setLastEditText(R.id.edt_confirm_pin);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Shows the label in sentence case, e.g. "NEXT" becomes "Next".
        item.setTitle(StringUtils.capitalize(setting_reset_pin_btn_next.toLowerCase()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * processNewPIN runs only when validation throws nothing; otherwise the exception goes to the
     * shared helper.
     */
    private void onBottomButtonClick() {
        try {
            validateUserInput();
            processNewPIN();
        } catch (UiInputException e) {
            mMasterHelperImpl.handleUiInputException(e);
        }
    }

    /**
     * Checks run in order: empty password, then PIN emptiness and length, then confirmation match.
     * For example, pin "1234" with confirm "1235" passes the length checks if that length is
     * allowed, then fails on mismatch, and the error is shown on the new-PIN field rather than the
     * confirm field.
     */
    protected void validateUserInput() throws UiInputException {
        String pin = edt_new_pin.getEditText().getText().toString();
        String confirmPin = edt_confirm_pin.getEditText().getText().toString();
        boolean isPasswordEmpty = TextUtils.isEmpty(edt_current_password.getEditText().getText().toString());

        if (isPasswordEmpty) {
            throw new UiInputException(edt_current_password, setting_change_password_error_password_empty, false, false);
        }
        // Any other value counts as a valid length.
        int pinCheck = DataValidationService.validatePIN(pin);
        if (pinCheck == DataValidationService.VALIDATE_PIN_EMPTY) {
            throw new UiInputException(edt_new_pin, setting_change_pin_error_pin_empty, true, false);
        } else if (pinCheck == DataValidationService.VALIDATE_PIN_LENGTH_TOO_SHORT) {
            throw new UiInputException(edt_new_pin, setting_change_pin_error_pin_too_short, true, false);
        } else if (pinCheck == DataValidationService.VALIDATE_PIN_LENGTH_TOO_LONG) {
            throw new UiInputException(edt_new_pin, setting_change_pin_error_pin_too_long, true, false);
        } else if (!pin.equals(confirmPin)) {
            throw new UiInputException(edt_new_pin, setting_change_pin_error_pin_confirm_mismatch, true, false);
        }
    }

    private void processNewPIN() {
        newPin = edt_new_pin.getEditText().getText().toString();
        String password = edt_current_password.getEditText().getText().toString();
        // The hash is built from the new PIN only; the password and raw PIN are sent along with
        // it.
        String paymentHash = DelibManager.getInstance(ResetPinActivity.this).generatePaymentHash(newPin);
        SettingVerifyOtpActivity.startPinForResult(ResetPinActivity.this, REQUEST_CHANGE_PIN, password, newPin, paymentHash);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An error carried in the result intent is handled first, and if handled the request code
        // is not looked at.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CHANGE_PIN:
                // When the result is not OK there is no break, so control falls through to the
                // default and the superclass handles it.
                if (RESULT_OK == resultCode) {//change pin success
                    setResult(resultCode, data);
                    finish();
                    break;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens ResetPinActivity_ with no extras; the caller gets the result under its own request
     * code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPinActivity_.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
