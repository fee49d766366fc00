/*
 * Drives the login step in which the user enters an email or phone number and a password to start
 * device pairing. Country data passed in the fragment arguments fills the area-code selector, and
 * the device locale preselects a country. Each step starts a processing screen under a request
 * code and resumes in onActivityResult. A successful pairing stores the InitPairingResponse in pr,
 * then fetches policy links for the user's country of residence. Once those links are saved, the
 * response goes to the host activity's callback. Authentication failures and the reset-password
 * error instead start a one-time-password request for a password change.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.ResetUserDataRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.onetimepw.OneTimePasswordRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingRequest;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.type.OtpType;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.widgets.LoginViewHolder;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EFragment(R.layout.fragment_login_info)
public class LoginInfoFragment extends PmaBaseFragment {
    /**
     * The request codes below tell onActivityResult which started screen is returning, so each
     * value must stay distinct.
     */
    private static final String TAG = LoginInfoFragment.class.getSimpleName();
    protected static final int REQUEST_NEXT = 0;
    protected static final int REQUEST_REQUEST_OTP = 1;
    protected static final int REQUEST_RESET_PW = 2;
    protected static final int REQUEST_PAIR = 3;
    protected static final int REQUEST_LIST_COUNTRIES = 4;
    protected static final int REQUEST_FETCH_AGREEMENT = 5;

    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;

    @ViewById
    protected PowaLabelInput login_edit_username;

    @ViewById
    protected PowaLabelInput login_edit_phone_number;

    @ViewById
    protected PowaLabelInput edit_password;

    @ViewById
    protected View login_text_forgot_password;

    @ViewById
    protected LoginViewHolder login_holder;

    @StringRes
    protected @NotNull
    String setting_change_email_error_input_newemail_invalid;

    @StringRes
    protected @NotNull
    String setting_change_tel_error_input_newphoneno_empty;

    @StringRes
    protected @NotNull
    String register_profile_error_input_empty;

    @StringRes
    protected @NotNull
    String register_profile_error_password_invalid;

    @StringRes
    protected @NotNull
    String login_header;

    @StringRes
    protected @NotNull
    String login_next;

    /**
     * Read from the "isResetPW" argument, so it stays null when there are no arguments or the
     * entry is absent.
     */
    protected Boolean isResetPW;

    /**
     * Set from a StaticDataCountryResponse in the arguments, and stays null if none is present;
     * setupListeners hands it to the area-code selector.
     */
    protected List<Country> mCountryList;

    /**
     * Filled as a side effect of detectCor, and stays null when no country id matches the locale's
     * country.
     */
    private Country mCountryDetected;

    private List<Object> mApiResponses;

    private OnNextClickedForConfirmOTPInterface mOnNextClickedInterface;

    private AreaCodeSelectorService mAreaCodeSelectorService;

    /**
     * Holds the pairing response from the REQUEST_PAIR result until the policy links return under
     * REQUEST_FETCH_AGREEMENT and it is handed to the host callback.
     */
    InitPairingResponse pr = null;

    ArrayList<AttributeCellData> countryList = new ArrayList<AttributeCellData>();

    public static LoginInfoFragment newInstance() {
        LoginInfoFragment fragment = new LoginInfoFragment_();
        return fragment;
    }

    @AfterInject
    protected void initState() {

        if (getArguments() != null) {
            // When arguments exist they must carry a non-null "mApiResponses" list, or
            // checkNotNull throws. If several country responses are present, mCountryList keeps
            // the last one while countryList collects the labels of all of them.
            mApiResponses = (List<Object>) getArguments().getSerializable("mApiResponses");
            Preconditions.checkNotNull(mApiResponses);
            for (Object responseObject : mApiResponses) {
                if (responseObject instanceof StaticDataCountryResponse) {
                    StaticDataCountryResponse staticDataCountryResponse = (StaticDataCountryResponse) responseObject;
                    mCountryList = staticDataCountryResponse.getCountryList();
                    for (int i = 0; i < mCountryList.size(); i++) {
                        AttributeCellData countryData = new AttributeCellData();
                        countryData.setLabel(mCountryList.get(i).getName());
                        countryList.add(countryData);
                    }
                }
            }
            isResetPW = (Boolean) getArguments().getSerializable("isResetPW");
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The callback is optional: a host that does not implement the interface leaves it
            // null, and the agreement step then saves the links without navigating.
            if (activity instanceof OnNextClickedForConfirmOTPInterface) {
                mOnNextClickedInterface = (OnNextClickedForConfirmOTPInterface) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mOnNextClickedInterface");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);

        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Lowercases the label and then capitalizes it, so "NEXT" becomes "Next".
        item.setTitle(StringUtils.capitalize(login_next.toLowerCase()));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The action-bar button runs the same validation and pairing path as the bottom button, and
     * any other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected void onBottomButtonClick() {
        proceedNextScreen();
    }

    @AfterViews
    protected void setupListeners() {

        mAreaCodeSelectorService = new AreaCodeSelectorService(
                getActivity(), REQUEST_LIST_COUNTRIES, login_holder.getAreaCodeSelector());

        // mCountryList must already be set by initState, which AndroidAnnotations runs after
        // injection and before views are bound.
        login_holder.initAreaCode(mCountryList, mAreaCodeSelectorService);

        // Matches the locale's country code against each country id. The first country found is
        // then located by id in the holder's list, so its area code is preselected.
        detectCor(login_holder.getCountries());
        if(mCountryDetected != null){

            for (int i = 0; i < login_holder.getCountries().size(); i++) {
                if (login_holder.getCountries().get(i).getId().equals(mCountryDetected.getId())) {
                    login_holder.selectAreaCode(i);
                    break;
                }
            }
        }

        // The null check comes first because unboxing a null Boolean would throw. When the caller
        // asks for a password reset, the forgot-password screen opens immediately.
        if (isResetPW != null && isResetPW == true){
            onForgotClick();
        }

        setHasOptionsMenu(true);

        validateUserInputService();
    }

    protected final void  validateUserInput() throws UiInputException {
        login_holder.validateUserInput();
    }

    private void validateUserInputService() {
        EmptyInputValidationService emptyInputValidationService;

        emptyInputValidationService = EmptyInputValidationService_.getInstance_(getActivity());
        // Uses the empty-input message as a format string with the invalid-password message as its
        // argument. Only the password field is bound to this validator.
        emptyInputValidationService.setFailedReason(String.format(register_profile_error_input_empty, register_profile_error_password_invalid));
        edit_password.bind(emptyInputValidationService);
        edit_password.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    private Country detectCor(List<Country> countries){

        // Uses the country of the app's locale manager rather than the device default, and returns
        // null when no id matches.
        String cor = ZnapLocaleManager.getInstance(getActivity()).getLocale().getCountry();
        Iterator<Country> it = countries.iterator();
        while(it.hasNext()) {
            Country country = it.next();
            if(country.getId().equals(cor)) {
                mCountryDetected = country;
                return country;
            }
        }

        return null;
    }

    private void requestPolicy(String countryOfResidence) {
        PolicyReferenceRequest policyReferenceRequest = new PolicyReferenceRequest();
        policyReferenceRequest.setCountryOfResidence(countryOfResidence);
        ArrayList<Object> requests = new ArrayList<Object>();
        requests.add(ApiRESTServiceInfoFactory.requestPolicyInfo(policyReferenceRequest));
        GeneralApiTask generalApiTask = new GeneralApiTask(requests);
        // The result returns to onActivityResult as REQUEST_FETCH_AGREEMENT.
        startProcessingActivity(generalApiTask, "mApiResponses", REQUEST_FETCH_AGREEMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Errors carried in the result are handled first, and when one is handled no request-code
        // branch runs.
        ZnapException znapException = helper.getZnapException(data);
        if (handleZnapException(znapException)) {
            return;
        }
        final PowaLabelInput editText = edit_password;
        switch (requestCode) {
            // After a successful OTP or reset, the password field is cleared and focused so the
            // user can type the new password. This also closes the timed analytics event begun for
            // the forgotten password.
            case REQUEST_REQUEST_OTP:
            case REQUEST_RESET_PW:
                if (Activity.RESULT_OK == resultCode) {
                    editText.getEditText().setText("");
                    editText.requestFocus();

                    FlurryManager.getInstance().endTimedEvent(getActivity(), FlurryEvent.LOGIN_FORGET_PASSWORD);
                }
                break;
            case REQUEST_PAIR:
                if (Activity.RESULT_OK == resultCode) {
                    // The pairing result must be a list whose first element is an
                    // InitPairingResponse, otherwise checkArgument throws.
                    Preconditions.checkArgument(data.getSerializableExtra("mApiResponses") instanceof List<?>);
                    final List<Object> mApiResponses = (List<Object>) data.getSerializableExtra("mApiResponses");
                    Object response = mApiResponses.get(0);
                    Preconditions.checkArgument(response instanceof InitPairingResponse);
                    pr = (InitPairingResponse) response;
                    // A missing country of residence is sent as an empty string, so the policy
                    // request is always made.
                    requestPolicy((pr.getUser().getCountryOfResidence() != null) ? pr.getUser().getCountryOfResidence() : "");
                } else if (znapException != null) {
                    // A wrong password or security answer that reaches this branch turns into an
                    // OTP request for a password change. The method then returns without calling
                    // the superclass.
                    switch (znapException.getType()) {
                        case error_security_question_authentication_failure:
                        case error_password_authentication_failure:
                            proceedRequestOtp();
                            return;
                    }
                }
                break;
            case REQUEST_NEXT:
                if (Activity.RESULT_OK == resultCode) {
                    // Passes the successful result and its data up to the host activity, then
                    // closes it.
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                    return;
                }
                break;
            case REQUEST_LIST_COUNTRIES:
                if (Activity.RESULT_OK == resultCode) {
                    // Hands the picked country back to the selector service that opened the list.
                    mAreaCodeSelectorService.onAreaCodeSelected(data);
                }
                break;
            case REQUEST_FETCH_AGREEMENT:
                if (Activity.RESULT_OK == resultCode) {
                    List<PolicyReferenceResponse> mPolicyReferenceResponses = (List<PolicyReferenceResponse>)
                            data.getSerializableExtra("mApiResponses");
                    Preconditions.checkNotNull(mPolicyReferenceResponses);
                    saveLinks(mPolicyReferenceResponses);
                    // If the host implements the callback, incomplete registrations go to
                    // pre-registration and all others go to the OTP screen.
                    if (mOnNextClickedInterface != null && pr.getIncompleteRegistration() ) {
                        mOnNextClickedInterface.onNextButtonClickedForPreRegistrationUser(pr);
                    } else if (mOnNextClickedInterface != null) {
                        mOnNextClickedInterface.onNextButtonClickedForOTPScreen(pr);
                    }
                }
                break;
        }
        // Runs for every path except the early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads only the first policy response, and it throws if the list is empty. A null link
     * becomes "" and empty links are not stored, so a missing link leaves any saved one in place.
     */
    private void saveLinks(List<PolicyReferenceResponse> mPolicyReferenceResponses) {
        String tnc, pp;
        if (mPolicyReferenceResponses.get(0).getTermsAndConditionsLink() != null) {
            tnc = mPolicyReferenceResponses.get(0).getTermsAndConditionsLink();
        } else {
            tnc = "";
        }
        if (mPolicyReferenceResponses.get(0).getPrivacyPolicyLink() != null) {
            pp = mPolicyReferenceResponses.get(0).getPrivacyPolicyLink();
        } else {
            pp = "";
        }
        if (!TextUtils.isEmpty(tnc)) {
            UserProfileManager.getInstance(getActivity()).setTnCLink(tnc);
        }
        if (!TextUtils.isEmpty(pp)) {
            UserProfileManager.getInstance(getActivity()).setPrivacyPolicyLink(pp);
        }
    }

    @Click(R.id.login_text_forgot_password)
    protected void onForgotClick() {
        FlurryManager.getInstance().logEvent(getActivity(), FlurryEvent.LOGIN_FORGET_PASSWORD);
        Intent nextScreenIntent  = new Intent(getActivity(), ForgotPasswordActivity_.class);
        startActivity(nextScreenIntent);
    }

    @Override
    public boolean handleZnapException(ZnapException znapException) {
        if (znapException == null) {
            return false;
        }

        boolean handled = true;
        switch (znapException.getType()) {
            case APP_RESET_PW_OTP:
                proceedRequestOtp();
                break;
            default:
                handled = helper.handleZnapException(znapException);
        }
        return handled;
    }

    protected void proceedRequestOtp() {
        // Validation
        try {
            // Validation failures are shown through the helper, and no request is sent.
            validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, "User Input Inavalid", e);
            helper.handleUiInputException(e);
            return;
        }

        String emailAddress = login_edit_username.getEditText().getText().toString();
        String areaCode = login_holder.getAreaCode();
        String localPhoneNumber = login_edit_phone_number.getEditText().getText().toString();

        ArrayList<Object> requests = new ArrayList<Object>();

        OneTimePasswordRequest oneTimePasswordRequest = new OneTimePasswordRequest();

        // Empty email and phone fields are sent as null. A phone number is the area code joined
        // directly to the local number, so "852" and "91234567" give "85291234567".
        emailAddress = TextUtils.isEmpty(emailAddress) ? null : emailAddress;
        oneTimePasswordRequest.setEmailAddress(emailAddress);
        localPhoneNumber = TextUtils.isEmpty(localPhoneNumber) ? null : localPhoneNumber;
        oneTimePasswordRequest.setPhoneNumber(localPhoneNumber != null ? areaCode + localPhoneNumber : null);

        oneTimePasswordRequest.setOtpType(OtpType.UPDATE_PASSWORD);
        oneTimePasswordRequest.setValues(new HashMap<>());
        requests.add(ResetUserDataRESTServiceInfoFactory.getOtpInfo(oneTimePasswordRequest));

        Intent nextScreenIntent  = new Intent(getActivity(), ForgotPasswordOtpActivity_.class);
        // The OTP screen receives the request and a wrong-password flag, and its result comes back
        // as REQUEST_REQUEST_OTP.
        nextScreenIntent.putExtra("mIsWrongPwd", true);
        nextScreenIntent.putExtra("mOneTimePasswordRequest", oneTimePasswordRequest);
        GeneralApiTask generalApiTask = new GeneralApiTask(requests);
        helper.startProcessingActivity(nextScreenIntent, generalApiTask, "mApiResponses", REQUEST_REQUEST_OTP);
    }

    protected void proceedNextScreen() {
        // Validation
        try {
            validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, "User Input Inavalid", e);
            helper.handleUiInputException(e);
            return;
        }

        String emailAddress = login_edit_username.getEditText().getText().toString();
        String password = edit_password.getEditText().getText().toString();
        String areaCode = login_holder.getAreaCode();
        String localPhoneNumber = login_edit_phone_number.getEditText().getText().toString();
        ArrayList<Object> requests = new ArrayList<Object>();

        InitPairingRequest pr = new InitPairingRequest();
        pr.setEmailAddr(emailAddress);
        // The request carries both the plain password and its hash. If the hash algorithm is
        // unavailable, the error goes through handleZnapException and pairing is abandoned.
        pr.setPlainTextPassword(password);
        try {
            pr.setPassword(DataSecurityUtils.hash(password));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            handleZnapException(new ZnapException(e));
            return;
        }

        // Mobile number and country code are set only when a local number was typed, so an
        // email-only login sends neither.
        if (!TextUtils.isEmpty(localPhoneNumber)) {
            pr.setMobile(EntityUtils.filterPhoneNumber(localPhoneNumber));
            pr.setCountryCode(EntityUtils.filterPhoneNumber(areaCode));
        }
        requests.add(PairingRESTServiceInfoFactory.initPairInfo(pr));
        GeneralApiTask generalApiTask = new GeneralApiTask(requests);
        // The pairing result comes back to onActivityResult as REQUEST_PAIR.
        helper.startProcessingActivity(generalApiTask, "mApiResponses", REQUEST_PAIR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callbacks the host activity implements to continue after pairing. The fragment calls only
     * the OTP-screen and pre-registration methods.
     */
    public interface OnNextClickedForConfirmOTPInterface {
        void onNextButtonClickedForOTPScreen(InitPairingResponse pr);
        void onNextButtonClickedForPreRegistrationUser(InitPairingResponse pr);
        void onNextButtonClickedForChangePhoneNumberScreen(InitPairingResponse pr);
    }
}
