/*
 * Runs a three-step password reset in one activity, with one fragment per step: email entry,
 * verification code entry, then new password entry. Each action-bar tap reads the current
 * fragment's input, builds one API request and hands it to a processing activity under a request
 * code. onActivityResult takes the first response, stores the returned one-time token and advances
 * currentRegState by index. The email, token and verification code are kept in fields because
 * later requests send them again. After the reset succeeds, a completion activity is shown, and
 * its OK result closes this one.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.fragment.ForgotPasswordEnterEmailFragment_;
import com.belranix.znap.fragment.ForgotPasswordEnterNewPasswordFragment_;
import com.belranix.znap.fragment.ForgotPasswordEnterVerificationCodeFragment;
import com.belranix.znap.fragment.ForgotPasswordEnterVerificationCodeFragment_;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.sellatia.api.mobile.model.MobileResponse;
import com.sellatia.api.mobile.model.gate.ConsumerResetPasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.GetOneTimePasswordResponse;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordRequest;
import com.sellatia.api.mobile.model.otp.VerifyOneTimePasswordResponse;
import com.sellatia.api.mobile.resource.ConsumerGateResourceInfoFactory;
import com.sellatia.api.mobile.resource.ConsumerOTPResourceInfoFactory;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@SuppressWarnings("WeakerAccess")
@EActivity(R.layout.screen_forgot_password)
public class ForgotPasswordActivity extends FragmentControlActivity {
    public static final String INTENT_EXTRA_STATE = "mStartState";
    public static final String INTENT_EXTRA_EMAIL = "mEmailAddress";
    public static final String INTENT_EXTRA_ISACCOUNTLOCKED = "mIsAccountLocked";
    private static final String TAG = ForgotPasswordActivity.class.getSimpleName();
    /**
     * Request codes passed to startProcessingActivity or ActionCompleteActivity and matched in
     * onActivityResult to choose how each result is handled.
     */
    private static final int REQUEST_FORGOT_PASSWORD = 0;
    private static final int REQUEST_VERIFY_PASSWORD = 1;
    private static final int REQUEST_RESET_PASSWORD = 2;
    private static final int REQUEST_FORGOT_PASSWORD_RESEND = 3;
    private static final int PROCESS_FINISH = 4;
    /**
     * Filled from string resources of the same name by AndroidAnnotations; common_next and
     * common_done title the action-bar button.
     */
    @NotNull
    @StringRes
    protected String common_done;
    @NotNull
    @StringRes
    protected String common_next;
    @NotNull
    @StringRes
    protected String resetpwd_5_complete_message;
    @NotNull
    @StringRes
    protected String tag27_user_account_locked;
    /**
     * When this is VERIFICATION_INPUT, the email screen is skipped: buildPage requests a code for
     * mEmailAddress at once, and back closes the activity.
     */
    @Extra(INTENT_EXTRA_STATE)
    protected FRAGMENT_STATE mStartState;
    /**
     * Set from the intent or from the email step, then reused by the resend, verify and reset
     * requests.
     */
    @Extra(INTENT_EXTRA_EMAIL)
    protected String mEmailAddress;
    /**
     * Replaced by each send-code or verify response and sent with the next verify or reset
     * request, so the steps must run in order.
     */
    private String oneTimeToken = "";
    /**
     * Stored when the code is submitted and sent again in the reset request, which needs the same
     * code.
     */
    @SuppressWarnings("unused")
    private String verificationCode = "";
    /**
     * Passed on only to the verification-code fragment.
     */
    @Extra(INTENT_EXTRA_ISACCOUNTLOCKED)
    protected Boolean mIsAccountLocked = false;
    /**
     * Null until the first fragment is shown or the request is sent automatically;
     * proceedNextScreen reads its index to find the next step.
     */
    private FRAGMENT_STATE currentRegState = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When started at the code step, back leaves the activity. Otherwise the state steps back
        // one, e.g. NEW_PASSWORD_INPUT becomes VERIFICATION_INPUT, and EMAIL_INPUT stays
        // EMAIL_INPUT.
        if (mStartState == FRAGMENT_STATE.VERIFICATION_INPUT)
            finish();
        else
            currentRegState = currentRegState.getPrevState();
    }

    @AfterViews
    protected void buildPage() {
        if (mStartState == FRAGMENT_STATE.VERIFICATION_INPUT) {
            // Marks the email step as current so that, when the code request returns OK,
            // proceedNextScreen moves to VERIFICATION_INPUT without the email fragment ever being
            // shown.
            currentRegState = FRAGMENT_STATE.EMAIL_INPUT;
            requestForgotPassword(mEmailAddress);
        } else {
            switchToState(FRAGMENT_STATE.EMAIL_INPUT);
        }
    }

    /**
     * Builds the fragment for the given step, shows it and makes it current. The state changes
     * only when a fragment was built, so the default branch leaves everything as it was.
     */
    public void switchToState(FRAGMENT_STATE state) {
        PmaBaseFragment newFragment = null;
        switch (state) {
            case EMAIL_INPUT: {
                ForgotPasswordEnterEmailFragment_ fragment = new ForgotPasswordEnterEmailFragment_();
                newFragment = ForgotPasswordEnterEmailFragment_.builder().build();
                break;
            }
            case VERIFICATION_INPUT: {
                ForgotPasswordEnterVerificationCodeFragment_ fragment = new ForgotPasswordEnterVerificationCodeFragment_();
                newFragment = ForgotPasswordEnterVerificationCodeFragment_.builder().mIsAccountLocked(mIsAccountLocked).build();
                break;
            }
            case NEW_PASSWORD_INPUT: {
                ForgotPasswordEnterNewPasswordFragment_ fragment = new ForgotPasswordEnterNewPasswordFragment_();
                newFragment = ForgotPasswordEnterNewPasswordFragment_.builder().build();
                break;
            }
            default:
                break;
        }

        if (newFragment != null) {
            // The second argument is false only for the first fragment shown, while
            // currentRegState is still null.
            replaceWithFragment(newFragment, currentRegState != null);
            // Registers this activity for fragment callbacks such as the resend tap.
            newFragment.setFragmentListener(this);
            currentRegState = state;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Lowercases the text, then capitalises the first letter, so a resource like "NEXT" shows
        // as "Next".
        item.setTitle(StringUtils.capitalize(common_next.toLowerCase()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess;
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                onBottomButtonClick();
                // Checked after the step's action has started; the button reads Done once it is
                // tapped while the new-password screen is current.
                if (currentRegState == FRAGMENT_STATE.NEW_PASSWORD_INPUT) {
                    item.setTitle(StringUtils.capitalize(common_done.toLowerCase()));
                }
                isSuccess = true;
                break;
            default:
                isSuccess = super.onOptionsItemSelected(item);
        }
        return isSuccess;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when handleZnapException reports that it handled nothing and
        // the result is OK. Each API result carries its responses as a list under "mApiResponses",
        // with this screen's single request at index 0.
        if (!handleZnapException(getZnapException(data))) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_FORGOT_PASSWORD:

                        // Shows how to retrieve one object
                        GetOneTimePasswordResponse getOneTimePasswordResponse = (GetOneTimePasswordResponse) ((List) (data.getSerializableExtra("mApiResponses"))).get(0);
                        oneTimeToken = getOneTimePasswordResponse.getOneTimeToken();
                        proceedNextScreen();
                        break;

                    // A resend only refreshes the token; the code screen stays.
                    case REQUEST_FORGOT_PASSWORD_RESEND:
                        GetOneTimePasswordResponse getOneTimePasswordResponse1 = (GetOneTimePasswordResponse) ((List) (data.getSerializableExtra("mApiResponses"))).get(0);
                        oneTimeToken = getOneTimePasswordResponse1.getOneTimeToken();
                        break;

                    case REQUEST_VERIFY_PASSWORD:

                        VerifyOneTimePasswordResponse verifyOneTimePasswordResponse = (VerifyOneTimePasswordResponse) ((List) (data.getSerializableExtra("mApiResponses"))).get(0);
                        oneTimeToken = verifyOneTimePasswordResponse.getOneTimeToken();
                        proceedNextScreen();
                        break;

                    case REQUEST_RESET_PASSWORD:

                        // The reset response body is not read; an OK result is enough to advance.
                        MobileResponse mobileResponse = (MobileResponse) ((List) (data.getSerializableExtra("mApiResponses"))).get(0);
                        proceedNextScreen();
                        break;

                    // An OK result from ActionCompleteActivity closes the whole flow.
                    case PROCESS_FINISH:
                        finish();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @AfterViews
    protected void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * An UnimplementedException is printed, and the tap does nothing else.
     */
    private void onBottomButtonClick() {
        try {
            proceedNextAction();
        } catch (UnimplementedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current fragment's input to the request for the current step; with no current
     * state, nothing is sent.
     */
    protected void proceedNextAction() throws UnimplementedException {
        if (currentRegState == FRAGMENT_STATE.EMAIL_INPUT) {
            requestForgotPassword(getDataFromFragment());
        } else if (currentRegState == FRAGMENT_STATE.VERIFICATION_INPUT) {
            requestVerifyVerificationCode(getDataFromFragment());
        } else if (currentRegState == FRAGMENT_STATE.NEW_PASSWORD_INPUT) {
            requestResetPassword(getDataFromFragment());
        }
    }

    protected void proceedNextScreen() {
        if (currentRegState != FRAGMENT_STATE.NEW_PASSWORD_INPUT) {
            // Moves one index forward, e.g. EMAIL_INPUT (0) gives getState(1), which is
            // VERIFICATION_INPUT.
            ForgotPasswordActivity.FRAGMENT_STATE nextState = ForgotPasswordActivity.FRAGMENT_STATE.getState(currentRegState.getStateIndex() + 1);
            switchToState(nextState);
        } else {
            // Final step: ends the timed analytics event, clears stored CVVs and shows the
            // completion message under request code PROCESS_FINISH.
            FlurryManager.getInstance().endTimedEvent(getBaseContext(), FlurryEvent.LOGIN_FORGET_PASSWORD);
            CvvManager.getInstance(this).clearAllCvvs();
            ActionCompleteActivity.startForResult(this, PROCESS_FINISH, true, resetpwd_5_complete_message, null);
        }
    }

    protected void requestForgotPassword(Object data) {
        // Null input sends nothing. Otherwise the email is stored for later requests before a code
        // is requested for it.
        if (data != null) {
            mEmailAddress = data.toString();

            // Prepare entities for API calls
            ArrayList<Object> entities = new ArrayList<>();

            GetOneTimePasswordRequest getOneTimePasswordRequest = new GetOneTimePasswordRequest();
            getOneTimePasswordRequest.setOtpType("N");
            getOneTimePasswordRequest.setEmailAddress(data.toString());
            entities.add(ConsumerOTPResourceInfoFactory.sendOTPInfo(getOneTimePasswordRequest));

            GeneralApiTask task = new GeneralApiTask(entities);
            startProcessingActivity(task, "mApiResponses", REQUEST_FORGOT_PASSWORD);
        }
    }

    /**
     * Sends a fresh code request for the stored email; its result comes back under
     * REQUEST_FORGOT_PASSWORD_RESEND, so the screen does not change.
     */
    protected void requestResendForgotPassword() {
        // Prepare entities for API calls
        ArrayList<Object> entities = new ArrayList<>();

        GetOneTimePasswordRequest getOneTimePasswordRequest = new GetOneTimePasswordRequest();
        getOneTimePasswordRequest.setOtpType("N");
        getOneTimePasswordRequest.setEmailAddress(mEmailAddress.toString());
        entities.add(ConsumerOTPResourceInfoFactory.sendOTPInfo(getOneTimePasswordRequest));

        GeneralApiTask task = new GeneralApiTask(entities);
        startProcessingActivity(task, "mApiResponses", REQUEST_FORGOT_PASSWORD_RESEND);
    }

    protected void requestVerifyVerificationCode(Object data) {
        // Null input sends nothing. The code is kept for the reset request and sent with the token
        // from the send-code response and the stored email.
        if (data != null) {
            verificationCode = data.toString();

            // Prepare entities for API calls
            ArrayList<Object> entities = new ArrayList<>();

            VerifyOneTimePasswordRequest userVerifyOneTimePasswordRequest = new VerifyOneTimePasswordRequest();
            userVerifyOneTimePasswordRequest.setOtpType("N");
            userVerifyOneTimePasswordRequest.setActivationCode(data.toString());
            userVerifyOneTimePasswordRequest.setOneTimeToken(oneTimeToken);
            userVerifyOneTimePasswordRequest.setEmailAddress(mEmailAddress);
            entities.add(ConsumerOTPResourceInfoFactory.verifyOTPInfo(userVerifyOneTimePasswordRequest));

            GeneralApiTask task = new GeneralApiTask(entities);
            startProcessingActivity(task, "mApiResponses", REQUEST_VERIFY_PASSWORD);
        }
    }

    protected void requestResetPassword(Object data) {
        // Null input sends nothing. The request carries the stored code, token and email from the
        // earlier steps; only the new password comes from this screen.
        if (data != null) {
            // Prepare entities for API calls
            ArrayList<Object> entities = new ArrayList<>();

            ConsumerResetPasswordRequest consumerResetPasswordRequest = new ConsumerResetPasswordRequest();
            consumerResetPasswordRequest.setOtpType("N");
            consumerResetPasswordRequest.setActivationCode(verificationCode);
            consumerResetPasswordRequest.setOneTimeToken(oneTimeToken);
            consumerResetPasswordRequest.setEmailAddress(mEmailAddress);
            try {
                // The password is sent as DataSecurityUtils.hash of the entered text, not as
                // typed.
                consumerResetPasswordRequest.setPassword(DataSecurityUtils.hash(data.toString()));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            entities.add(ConsumerGateResourceInfoFactory.resetPasswordInfo(consumerResetPasswordRequest));

            GeneralApiTask task = new GeneralApiTask(entities);
            startProcessingActivity(task, "mApiResponses", REQUEST_RESET_PASSWORD);
        }
    }

    @Override
    public void onFragmentCallback(Object type, Object... extras) throws UnimplementedException {
        // Only the resend tap from the code fragment is acted on; any other callback type is
        // ignored.
        if (type == ForgotPasswordEnterVerificationCodeFragment.CallbackType.BOTTOM_RESEND_CLICK) {
            requestResendForgotPassword();
        }
    }

    @SuppressWarnings("unused")
    public enum FRAGMENT_STATE {

        EMAIL_INPUT(0),
        VERIFICATION_INPUT(1),
        NEW_PASSWORD_INPUT(2);

        /**
         * Matches the declaration order, 0 to 2; proceedNextScreen and getPrevState step through
         * the states by this value.
         */
        private int stateIndex;

        FRAGMENT_STATE(int stateIndex) {
            this.stateIndex = stateIndex;
        }

        /**
         * Linear search by index; an index with no state, such as 3 or -1, throws
         * IllegalArgumentException.
         */
        public static FRAGMENT_STATE getState(int index) {
            FRAGMENT_STATE[] values = values();
            for (FRAGMENT_STATE value : values) {
                if (value.stateIndex == index) {
                    return value;
                }
            }
            throw new IllegalArgumentException("State not found.");
        }

        public int getStateIndex() {
            return stateIndex;
        }

        /**
         * Each enum constant is a single shared instance, so a change here alters every later
         * getState lookup and step in the app.
         */
        public void setStateIndex(int stateIndex) {
            this.stateIndex = stateIndex;
        }

        public FRAGMENT_STATE getPrevState() {
            // Clamps at the first state: EMAIL_INPUT (0) gives index -1, which is negative, so
            // getState(0) returns EMAIL_INPUT again.
            return getState(stateIndex - 1 >= 0 ? stateIndex - 1 : stateIndex);
        }
    }
}
