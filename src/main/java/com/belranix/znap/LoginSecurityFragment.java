/*
 * Collects a phone number, its country and the answer to a security question, then asks the server
 * to send a one-time password by text message. Its arguments carry a response list, whose first
 * element supplies the question and one-time token and whose second supplies the countries, plus
 * the current PhoneNo. initState reads these before the views exist, and setListeners fills the
 * screen from them. The Next menu item validates both fields, writes the chosen country and number
 * back into that same PhoneNo and starts the request under REQUEST_OTP. When that returns OK,
 * onActivityResult hands the result and the updated PhoneNo to the host activity, which must
 * implement the nested callback interface.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.iangclifton.android.floatlabel.FloatLabel;
import com.belranix.mobile.rs.OneTimeSecuredData;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.pairing.v5.RequestOTPRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.mobile.rs.api.v5.PairingRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PhoneNo;
import com.belranix.mobile.rs.component.SecurityQuestion;
import com.belranix.mobile.rs.type.NotificationType;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.widgets.AreaCodeSelector;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

@EFragment(R.layout.fragment_login_security)
public class LoginSecurityFragment extends PmaBaseFragment {

    private final static String TAG = LoginSecurityFragment.class.getSimpleName();

    /**
     * These are the request codes that onActivityResult switches on: REQUEST_LIST_COUNTRY goes to
     * AreaCodeSelectorService for the country picker, and REQUEST_OTP goes to the OTP processing
     * activity.
     */
    private static final int REQUEST_LIST_COUNTRY = 1;

    private static final int REQUEST_NEXT = 0;

    private static final int REQUEST_OTP = 2;

    public final static String ORI_PHONE_NUM = "mOriPhoneNo";

    @ViewById
    protected TextView login_security_text_question;

    @ViewById
    protected TextView login_security_edit_country_code;

    @ViewById
    protected FloatLabel login_security_edit_phone_number;

    @ViewById
    protected FloatLabel login_security_edit_answer;

    @ViewById
    protected AreaCodeSelector acSelector;

    @ColorRes
    protected int color_text_red;

    @StringRes
    @NotNull
    protected String toast_mobilenumber_wrongformat;

    @StringRes
    @NotNull
    protected String register_profile_next;

    // server response
    protected List<SecurityQuestion> mSecurityQuestionList;

    /**
     * Read from the "mApiResponses" argument; element 0 must be both a SecurityQuestionResponse
     * and a OneTimeSecuredData, and element 1 a StaticDataCountryResponse.
     */
    protected List<Object> mApiResponses;

    protected PhoneNo mOriPhoneNo;

    private AreaCodeSelectorService mAreaCodeSelectorService;

    @Deprecated
    private FormatPhoneNumberOnFocusChangeListener mFormatPhoneNumberOnFocusChangeListener;

    /**
     * Comes from the second response and is what setListeners hands to the area code selector; it
     * stays null if that element is not a StaticDataCountryResponse.
     */
    List<Country> countries;

    Map<String, String> valuesMap;

    /**
     * Holds one AttributeCellData per country, labelled with its name and kept in the same order
     * as countries.
     */
    ArrayList<AttributeCellData> countryList = new ArrayList<>();

    /**
     * Set in setListeners to the country whose id matches mPhoneNo's country code; it seeds the
     * phone number formatter and stays null if no country matches.
     */
    private Country mCountry;

    /**
     * Comes from the MOBILE_PHONE_NUMBER argument; proceedWithGetOTP overwrites its area code,
     * number and country code in place, and this same object is later passed to the host activity.
     */
    PhoneNo mPhoneNo;

    OnPhoneNumberChangeCompleteInterface mOnPhoneNumberChangeCompleteInterface;

    private String questionOne;

    /**
     * Taken from the first response and sent back with the OTP request.
     */
    private String mOneTimeToken;

    @AfterInject
    protected void initState() {
        // This runs after injection but before views are bound, so it only copies arguments into
        // fields and leaves all view work to setListeners.
        if (getArguments() != null) {

            if(getArguments().getSerializable("mApiResponses") instanceof List) {
                mApiResponses = (List) getArguments().getSerializable("mApiResponses");

                // Each element is type-checked before the cast, so a mismatched element leaves the
                // matching field unset instead of throwing here.
                if(mApiResponses.get(0) instanceof SecurityQuestionResponse) {
                    SecurityQuestionResponse securityQuestionResponse = (SecurityQuestionResponse) mApiResponses.get(0);
                    mSecurityQuestionList = securityQuestionResponse.getQuestions();
                }

                if(mApiResponses.get(1) instanceof StaticDataCountryResponse) {
                    StaticDataCountryResponse staticDataCountryResponse = (StaticDataCountryResponse) mApiResponses.get(1);
                    countries = staticDataCountryResponse.getCountryList();
                    for (int i = 0; i < countries.size(); i++) {
                        AttributeCellData countryData = new AttributeCellData();
                        countryData.setLabel(countries.get(i).getName());
                        countryList.add(countryData);
                    }
                }
            }

            if (getArguments().getSerializable("MOBILE_PHONE_NUMBER") instanceof PhoneNo) {
                mPhoneNo = (PhoneNo) getArguments().getSerializable("MOBILE_PHONE_NUMBER");
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem doneButton = menu.findItem(R.id.actionbar_button);
        // Normalises the case of the label, so "NEXT" and "next" both become "Next".
        doneButton.setTitle(StringUtils.capitalize(register_profile_next.toLowerCase()));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The done button consumes the event and starts validation; any other item is left to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.actionbar_button:
                onBottomButtonClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting the host here makes a missing interface fail at attach time rather than when
            // the OTP result arrives.
            mOnPhoneNumberChangeCompleteInterface = (OnPhoneNumberChangeCompleteInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mOnNextClickedInterface");
        }

    }

    protected void onBottomButtonClick() {
        proceedForNextScreen();
    }

    /**
     * Builds a new map on each call; the "countryId" key takes getCountryCode, which
     * proceedWithGetOTP filled from the selected country's id, while the "countryCode" key takes
     * the area code.
     */
    private void fillMobileData(PhoneNo originalNumber){
        valuesMap = new HashMap<>();
        valuesMap.put("countryId", originalNumber.getCountryCode());
        valuesMap.put("countryCode", originalNumber.getAreaCode());
        valuesMap.put("number", originalNumber.getNumber());

    }

    private void proceedForNextScreen() {

        // A validation failure is logged and shown by the helper, and the method returns before
        // any request is built.
        try {
            validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, e);
            helper.handleUiInputException(e);
            return;
        }
        // Passing mPhoneNo itself means the entered values land in the object that the REQUEST_OTP
        // result later hands to the host.
        proceedWithGetOTP(mPhoneNo);

    }

    private void proceedWithGetOTP(PhoneNo originalNumber) {

        String answer = login_security_edit_answer.getEditText().getText().toString();
        String question = login_security_text_question.getText().toString();
        final String number
                = login_security_edit_phone_number.getEditText().getText().toString();

        // The area code and country id come from the selector's current choice, not from the
        // country code label, which only mirrors it.
        originalNumber.setAreaCode(acSelector.getSelectedCountry().getAreaCode());
        originalNumber.setNumber(EntityUtils.filterPhoneNumber(number));
        originalNumber.setCountryCode(acSelector.getSelectedCountry().getId());

        fillMobileData(originalNumber);

        // The request carries the token from the first response, the number map, the displayed
        // question text and the typed answer, and asks for delivery by text message.
        RequestOTPRequest rest = new RequestOTPRequest();
        rest.setOneTimeToken(mOneTimeToken);
        rest.setValues(valuesMap);
        rest.setAnswer(answer);
        rest.setQuestion(question);
        rest.setNotificationType(NotificationType.TEXT);

        ArrayList<Object> requests = new ArrayList<>();
        requests.add(PairingRESTServiceInfoFactory.requestOneTimePasswordInfo(rest));

        GeneralApiTask task = new GeneralApiTask(requests);
        // Started with REQUEST_OTP, so its result reaches the REQUEST_OTP case of
        // onActivityResult.
        helper.startProcessingActivity(task, "mApiResponses", REQUEST_OTP);

    }

    /**
     * Runs once the views are bound and depends on initState; mPhoneNo must be set, because its
     * country code and area code are read directly.
     */
    @AfterViews
    protected void setListeners() {

        mAreaCodeSelectorService = new AreaCodeSelectorService(getActivity(),
                REQUEST_LIST_COUNTRY, acSelector);
        acSelector.init(countries, mAreaCodeSelectorService);

        // Preselects the first country whose id equals the phone number's country code; if the
        // third entry matches, selectAreaCode(2) is called and the loop stops.
        for (int i = 0; i < acSelector.getCountries().size(); i++) {
            Country cou = acSelector.getCountries().get(i);
            if (cou.getId().equals(mPhoneNo.getCountryCode())) {
                acSelector.selectAreaCode(i);
                mCountry = cou;
                break;
            }
        }

        acSelector.setEnabled(true);

        // Keeps the country code label in step with later picks by prefixing "+".
        acSelector.setOnAreaCodeSelectedListener(new AreaCodeSelector.OnAreaCodeSelectedListener() {
            @Override
            public void onAreaCodeSelected(Country data) {
                login_security_edit_country_code.setText("+" + data.getAreaCode());
            }
        });

        helper.setLastEditText(R.id.login_security_edit_answer);

        // Element 0 is read under two types, so it must be both a SecurityQuestionResponse and a
        // OneTimeSecuredData.
        questionOne = ((SecurityQuestionResponse)mApiResponses.get(0)).getQuestionOne();

        mOneTimeToken = ((OneTimeSecuredData)(mApiResponses.get(0))).getOneTimeToken();

        login_security_text_question.setText(questionOne);

        // The initial label comes from the stored phone number, so area code 1 shows as "+1".
        login_security_edit_country_code.setText("+" + mPhoneNo.getAreaCode());

        // The formatter starts with the preselected country, which is null if none matched, and
        // onActivityResult switches it when another country is picked.
        mFormatPhoneNumberOnFocusChangeListener =
                new FormatPhoneNumberOnFocusChangeListener(getActivity(), mCountry);

        login_security_edit_phone_number.setOnFocusChangeListener(mFormatPhoneNumberOnFocusChangeListener);
        // Enables the options menu, so onCreateOptionsMenu adds the Next button.
        setHasOptionsMenu(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the helper handles an error carried in the result, none of the cases below run and
        // super is not called.
        if (!helper.handleZnapException(helper.getZnapException(data))){
            switch (requestCode) {
                case REQUEST_NEXT:
                    // A successful REQUEST_NEXT result is forwarded to the host activity, which
                    // then closes; the early return skips super.
                    if (Activity.RESULT_OK == resultCode) {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                        return;
                    }
                    break;
                case REQUEST_LIST_COUNTRY:
                    if (Activity.RESULT_OK == resultCode) {
                        // The service applies the picked country, then the formatter switches to
                        // it, so later focus changes format the number for that country.
                        mAreaCodeSelectorService.onAreaCodeSelected(data);
                        mFormatPhoneNumberOnFocusChangeListener.setCountry(acSelector.getSelectedCountry());
                    }
                    break;

                case REQUEST_OTP:
                    if (Activity.RESULT_OK == resultCode) {
                        // Only an OK result reports completion; the host receives the result
                        // intent and the updated mPhoneNo.
                        mOnPhoneNumberChangeCompleteInterface.onPhoneNumberChangeComplete(data, mPhoneNo);
                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Validates the fields the same way as proceedForNextScreen, then reads the selected area
     * code, the number and the answer into locals.
     */
    protected void proceedNextScreen() throws JSONException {

        try {
            validateUserInput();
        } catch (UiInputException e) {
            Log.v(TAG, e.toString(), e);
            helper.handleUiInputException(e);
            return;
        }

        final String countryCode
                = acSelector.getSelectedCountry().getAreaCode();

        final String number
                = login_security_edit_phone_number.getEditText().getText().toString();

        final String answer
                = login_security_edit_answer.getEditText().getText().toString();

    }

    /**
     * Checks the phone number before the answer and throws on the first empty one, so only one
     * error shows at a time; text made only of spaces counts as non-empty and passes.
     */
    protected final void validateUserInput() throws UiInputException {

        final String number
                = login_security_edit_phone_number.getEditText().getText().toString();

        if (TextUtils.isEmpty(number)) {
            throw new UiInputException(
                    login_security_edit_phone_number,
                    getString(R.string.login_change_error_phone_number_empty),
                    true, false);
        }

        final String answer
                = login_security_edit_answer.getEditText().getText().toString();

        if (TextUtils.isEmpty(answer)) {
            throw new UiInputException(
                    login_security_edit_answer,
                    getString(R.string.login_change_error_security_answer_empty),
                    true, false);
        }

    }

    /**
     * Returns the LoginSecurityFragment_ subclass, so that the AndroidAnnotations injection and
     * lifecycle hooks take effect.
     */
    public static LoginSecurityFragment newInstance(){
        LoginSecurityFragment loginSecurityFragment = new LoginSecurityFragment_();
        return loginSecurityFragment;
    }

    /**
     * The host activity implements this; onAttach checks for it, and it is called once the OTP
     * request returns OK.
     */
    public interface OnPhoneNumberChangeCompleteInterface {

        void onPhoneNumberChangeComplete(Intent data, PhoneNo mPhoneNo);

    }

}
