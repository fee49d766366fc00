/*
 * Password-reset entry screen: startProcessing fetches static country data for the current locale
 * and opens this activity, which reads the result from the mApiResponses extra. initViews sorts
 * the countries, sets up the area-code selector and preselects the locale's country. The next
 * button validates the email or phone input, builds an UPDATE_PASSWORD one-time-password request
 * and runs it. onActivityResult either shows a completion screen after clearing cached CVVs, or
 * forwards to the OTP screen and relays its result to the caller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ResetUserDataRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.type.OtpType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.entity.UserIdentity;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.service.UiService;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.LoginViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_reset_password)
public class ResetPasswordActivity extends PmaBaseActivity {

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();
    /**
     * Request codes that select the branch taken in onActivityResult.
     */
    private static final int REQUEST_NEXT = 0;
    private static final int REQUEST_ACTIVATION_CODE = 1;
    private static final int REQUEST_OTP = 2;
    private static final int REQUEST_LIST_COUNTRIES = 3;

    @StringRes
    @NotNull
    protected String resetpwd_2_resend_activationpwd_message;
    @StringRes
    @NotNull
    protected String resetpwd_1_header;
    @StringRes
    @NotNull
    protected String resetpwd_1_next;
    @StringRes
    @NotNull
    protected String resetpwd_1_email;
    @StringRes
    @NotNull
    protected String resetpwd_1_phone_number;
    @StringRes
    @NotNull
    protected String resetpwd_1_error_email_invalid;
    @StringRes
    @NotNull
    protected String resetpwd_1_error_phone_number_invalid;
    @StringRes
    @NotNull
    protected String resetpwd_1_error_email_or_phone_empty;

    @ViewById
    protected LoginViewHolder mLogin;
    @ViewById
    protected PowaLabelInput login_edit_username;
    @ViewById
    protected PowaLabelInput login_edit_phone_number;

    /**
     * Kept from proceedNextScreen until the REQUEST_NEXT result arrives, so the OTP screen
     * receives the same request that was sent.
     */
    private OneTimePasswordRequest mOneTimePasswordRequest;
    @Extra
    protected List<Object> mApiResponses;

    /** service to handle AreaCode */
    private AreaCodeSelectorService mAreaCodeSelectorService;

    /** data tables to support area code selector */
    private List<Country> mCountries;
    /**
     * Set only by detectCor; stays null when the locale's country is not in the list, and is
     * passed to the phone formatter even then.
     */
    private Country mCountryDetected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Throws unless the first response is the country data; an empty list fails earlier at
        // get(0).
        Preconditions.checkArgument(mApiResponses.get(0) instanceof StaticDataCountryResponse);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Shows the label in sentence case, e.g. "NEXT" becomes "next" and then "Next".
        item.setTitle(StringUtils.capitalize(resetpwd_1_next.toLowerCase()));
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_NEXT) {
            if (resultCode == RESULT_OK) {
                List<Object> responses = (List<Object>) data.getSerializableExtra("mApiResponses");
                // Boolean.valueOf below is true only for "true" in any case; a missing "ic" key or
                // null value gives false and leads to the OTP screen.
                OneTimePasswordResponse oneTimePasswordResponse = (OneTimePasswordResponse) responses.get(0);

                // when the "ic" flag is set, clear cached CVVs and show the completion screen
                if (Boolean.valueOf(oneTimePasswordResponse.getValues().get("ic"))) {
                    CvvManager.getInstance(this).clearAllCvvs();

                    // The completion screen returns under REQUEST_ACTIVATION_CODE, which finishes
                    // this activity whatever its result code.
                    ActionCompleteActivity.startForResult(this, REQUEST_ACTIVATION_CODE, Boolean.valueOf(true), null, resetpwd_2_resend_activationpwd_message);
                } else {
                    // Reuses the result intent, so its mApiResponses extra goes along with the
                    // request and the mIsWrongPwd flag to the OTP screen.
                    data.putExtra("mOneTimePasswordRequest", mOneTimePasswordRequest);
                    data.putExtra("mIsWrongPwd", false);
                    data.setClass(ResetPasswordActivity.this, ForgotPasswordOtpActivity_.class);
                    startActivityForResult(data, REQUEST_OTP);
                }
            }
        } else if (requestCode == REQUEST_ACTIVATION_CODE) {
            finish();
        } else if (requestCode == REQUEST_OTP) {
            // Passes the OTP screen's result code and data straight back to whoever started this
            // activity.
            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_LIST_COUNTRIES) {
            // A cancelled country picker leaves the current area-code selection as it was.
            if (resultCode == RESULT_OK) {
                mAreaCodeSelectorService.onAreaCodeSelected(data);
            }
        }

        // Reached for every request code, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @AfterViews
    protected void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StaticDataCountryResponse sdcr = (StaticDataCountryResponse) mApiResponses.get(0);
        // The selector gets its own sorted copy of the list below.
        mCountries = StaticDataUtils.sort(sdcr.getCountryList());

        mAreaCodeSelectorService = new AreaCodeSelectorService(this, REQUEST_LIST_COUNTRIES, mLogin.getAreaCodeSelector());
        mLogin.initAreaCode(StaticDataUtils.sort(sdcr.getCountryList()), mAreaCodeSelectorService);
        // Searches the selector's own list, so the index i found below matches the selector's
        // order.
        detectCor(mLogin.getCountries());
        if (mCountryDetected != null) {
            for (int i = 0; i < mLogin.getCountries().size(); i++) {
                if (mLogin.getCountries().get(i).getId().equals(mCountryDetected.getId())) {
                    mLogin.selectAreaCode(i);
                    break;
                }
            }
        }

        login_edit_username.getEditText().setHint(resetpwd_1_email);
        login_edit_phone_number.getEditText().setHint(resetpwd_1_phone_number);

        // add on-focus listener to format phone no. nicely
        login_edit_phone_number.setOnFocusChangeListener(new FormatPhoneNumberOnFocusChangeListener(this, mCountryDetected));
    }

    /**
     * Both the action-bar button and this path lead to proceedNextScreen.
     */
    private void onBottomButtonClick() {
        proceedNextScreen();
    }

    /**
     * At least one of email or phone is required; a non-empty email is checked before a non-empty
     * phone, which is validated against the selected country. With both fields empty, the error is
     * shown on the email field.
     */
    protected void validateUserInput() throws UiInputException {
        String email = login_edit_username.getEditText().getText().toString();
        String phoneNo = login_edit_phone_number.getEditText().getText().toString();

        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNo)) {
            throw new UiInputException(login_edit_username, resetpwd_1_error_email_or_phone_empty, true, false);
        } else if (!TextUtils.isEmpty(email) && !DataValidationService.validateEmail(email)) {
            throw new UiInputException(login_edit_username, resetpwd_1_error_email_invalid, true, false);
        } else if (!TextUtils.isEmpty(phoneNo) && !DataValidationService.validatePhoneNumber(mLogin.getAreaCodeSelector().getSelectedCountry(), login_edit_phone_number.getEditText().getText().toString())) {
            throw new UiInputException(login_edit_phone_number, resetpwd_1_error_phone_number_invalid, true, false);
        }

    }

    protected void proceedNextScreen() {
        try {
            validateUserInput();
        } catch (UiInputException e) {
            // On invalid input the error goes to the shared helper and no request is sent.
            Log.w(TAG, "Invalid user input", e);
            mMasterHelperImpl.handleUiInputException(e);
            return;
        }

        UserIdentity user = mLogin.getUserIdentity();

        List<Object> requests = new ArrayList<Object>();

        mOneTimePasswordRequest = new OneTimePasswordRequest();
        // Empty values become null; the phone is area code plus number concatenated, e.g. "852"
        // and "12345678" give "85212345678".
        mOneTimePasswordRequest.setEmailAddress(TextUtils.isEmpty(user.getEmail()) ? null : user.getEmail());
        mOneTimePasswordRequest.setPhoneNumber(TextUtils.isEmpty(user.getPhoneNum()) ? null : user.getAreaCode() + user.getPhoneNum());
        mOneTimePasswordRequest.setOtpType(OtpType.UPDATE_PASSWORD);
        mOneTimePasswordRequest.setValues(new HashMap<String, String>());
        requests.add(ResetUserDataRESTServiceInfoFactory.getOtpInfo(mOneTimePasswordRequest));
        GeneralApiTask task = new GeneralApiTask(requests);

        // The response returns in onActivityResult under REQUEST_NEXT, under the extra name
        // mApiResponses.
        startProcessingActivity(task, "mApiResponses", REQUEST_NEXT);
    }

    /**
     * Entry point: requests the country list for the current locale, e.g. "en_US", before this
     * screen opens, so mApiResponses holds it on arrival.
     */
    public static void startProcessing(Activity activity, int requestCode) {
        List<Object> requests = new ArrayList<Object>();
        StaticDataCountryRequest sdcr = new StaticDataCountryRequest();
        sdcr.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
        requests.add(ApiRESTServiceInfoFactory.getStaticDataCountryInfo(sdcr));
        GeneralApiTask task = new GeneralApiTask(requests);

        Intent intent = new Intent(activity, ResetPasswordActivity_.class);
        UiService.startProcessingActivity(activity, intent, task, "mApiResponses", requestCode);
    }

    /**
     * Compares each Country id with the locale's country code, e.g. "US"; the first match is
     * stored in mCountryDetected and returned. With no match it returns null and leaves the field
     * unchanged.
     */
    private Country detectCor(List<Country> countries) {
        ZnapLocaleManager znapLocaleManager = ZnapLocaleManager.getInstance(ResetPasswordActivity.this);
        String cor = znapLocaleManager.getLocale().getCountry();

        for (Country c : countries) {
            if (c.getId().equals(cor)) {
                mCountryDetected = c;
                return mCountryDetected;
            }
        }
        return null;
    }

}
