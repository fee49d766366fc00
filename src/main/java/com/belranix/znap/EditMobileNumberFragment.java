/*
 * Lets the user replace their mobile number: it shows the current number passed in as an argument,
 * takes a new number with a country area code and a password, validates both, and submits an
 * update request through a processing activity. buildPage sets up the country selector, the
 * area-code label, the phone formatter and the validators once views are bound. collectInputData
 * either submits or re-runs validation. Results return through onActivityResult under three
 * request codes, for the update call, the country picker and the completion screen, which finally
 * notifies the fragment listener. The country selected in acSelector is shared state read by the
 * label, the phone validator and the request.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belranix.exception.UnimplementedException;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.validate.CountryCodeProviderInterface;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PhoneNumberFormatValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.sellatia.RsApiServiceInfo;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.AreaCodeSelector;
import com.belranix.znap.widgets.TogglablePasswordViewHolder;
import com.sellatia.api.mobile.model.info.ConsumerUpdateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Views and string resources below are injected by the annotation framework before buildPage runs.
 */
@EFragment(R.layout.fragment_userprofile_edit_mobile_number)
public class EditMobileNumberFragment extends PmaBaseFragment {

    public static final String ARG_PHONE_NUMBER = "arg_phone_number";
    public static final String ARG_COUNTRY_RESPONSE = "arg_country_response";

    /**
     * Distinct request codes let onActivityResult tell which launched activity returned.
     * PROCESS_LIST_COUNTRY is handed to AreaCodeSelectorService for the country picker.
     */
    private static final int PROCESS_CHANGE_MOBILE_NUMBER = 0;
    private static final int PROCESS_LIST_COUNTRY = 1;
    private static final int ACTION_COMPLETED = 2;

    @FragmentArg(ARG_PHONE_NUMBER)
    protected String phoneNumber;

    @ViewById
    protected TextView txt_areacode;

    @ViewById
    protected AreaCodeSelector acSelector;

    @ViewById
    protected TogglablePasswordViewHolder edt_password;

    @ViewById
    protected RegularTextView txt_phone_number;

    @ViewById
    protected RegularLabelInput edt_phone_number;

    @StringRes
    @NotNull
    protected String tag27_new_mobile_number_header;

    @StringRes
    @NotNull
    protected String setting_change_tel_btn_next;

    @StringRes
    @NotNull
    protected String tag27_change_mobile_number_complete_message;

    /**
     * Required: buildPage fails immediately through checkNotNull when this argument is absent.
     */
    @FragmentArg(ARG_COUNTRY_RESPONSE)
    protected StaticDataCountryResponse staticDataCountryResponse;

    private static final String TAG = EditMobileNumberFragment.class.getSimpleName();

    private CountryCodeProviderInterface mCountryCodeProviderInterface;
    private FormatPhoneNumberOnFocusChangeListener mFormatPhoneNumberOnFocusChangeListener;

    private AreaCodeSelectorService mAreaCodeSelectorService;

    /**
     * Sorted copy of the static country list, used to populate the selector.
     */
    private List<Country> mCountries;
    private static final String COUNTRY_CODE_PREFIX = "+";

    /**
     * Submits only when both fields already pass. Otherwise it runs validation on both fields
     * instead of sending anything.
     */
    private void onBottomButtonClick() {
        if (isValid()) {
            processContinue();
        } else {
            validUserInput();
        }
    }

    @AfterViews
    protected void buildPage() {

        Preconditions.checkNotNull(staticDataCountryResponse);

        ((FragmentControlActivity) getActivity()).setHeadingBar(tag27_new_mobile_number_header);
        ((FragmentControlActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setLastEditText(R.id.edt_password);

        setPhoneNumber();

        // The service is bound to PROCESS_LIST_COUNTRY, so the picker's result comes back through
        // onActivityResult under that code.
        mAreaCodeSelectorService = new AreaCodeSelectorService(getActivity(), PROCESS_LIST_COUNTRY, acSelector);
        mCountries = StaticDataUtils.sort(staticDataCountryResponse.getCountryList());
        acSelector.init(mCountries, mAreaCodeSelectorService);
        acSelector.setEnabled(true);
        // The label joins the prefix and the selected area code, so an area code of "65" is shown
        // as "+65".
        txt_areacode.setText(COUNTRY_CODE_PREFIX + acSelector.getSelectedCountry().getAreaCode());


        // Reads the selector on every call, so the format validator checks against the current
        // selection rather than the one present at setup.
        mCountryCodeProviderInterface = new CountryCodeProviderInterface() {
            @Override
            public String getCountryCode() {
                return acSelector.getSelectedCountry().getAreaCode();
            }
        };

        // The formatter starts with the user's country of residence, not the selector's country.
        // It is switched to the selected country when the picker returns.
        mFormatPhoneNumberOnFocusChangeListener = new FormatPhoneNumberOnFocusChangeListener(
                getActivity(),
                UserProfileManager.getInstance(getActivity()).getCountryOfResidence());
        edt_phone_number.setOnFocusChangeListener(mFormatPhoneNumberOnFocusChangeListener);
        // Must run after mCountryCodeProviderInterface is assigned, because the format validator
        // receives that provider; calling it earlier would pass null.
        initValidationService();
    }

    protected void initValidationService() {

        // The phone field gets two validators in order: a non-empty check, then a format check
        // against the selected country.
        edt_phone_number.bind(EmptyInputValidationService.create(getActivity(),
                getString(R.string.setting_change_tel_error_input_newphoneno_empty)));

        edt_phone_number.bind(PhoneNumberFormatValidationService.create(getActivity(),
                getString(R.string.error_invalid_phone_number), mCountryCodeProviderInterface));

        edt_phone_number.setOnValidateListener(new PowaLabelInputValidateListener());

        edt_password.bind(EmptyInputValidationService.create(getActivity(),
                getString(R.string.setting_change_tel_error_input_newphoneno_empty)));
        edt_password.setOnValidateListener(new PowaLabelInputValidateListener());


    }

    /**
     * Short-circuits, so the password is not checked when the phone number fails.
     */
    private boolean isValid() {
        return edt_phone_number.isValid()
                && edt_password.isValid();
    }

    /**
     * Unlike isValid, this validates both fields even when the first one fails.
     */
    private void validUserInput() {
        edt_phone_number.validate();
        edt_password.validateUserInput();
    }

    private void setPhoneNumber() {
        txt_phone_number.setText(phoneNumber);
    }

    /**
     * Builds the request from the field's raw text plus the selected country's id and area code.
     */
    protected void processContinue() {

        String phoneNumber = edt_phone_number.getEditText().getText().toString();
        String countryCode = acSelector.getSelectedCountry().getId();
        String areaCode = acSelector.getSelectedCountry().getAreaCode();

        String password = edt_password.getPassword();
        String hashedPassword = null;
        // If hashing throws, the error is logged, hashedPassword stays null, and the request is
        // still built and sent with that null password.
        try {
            hashedPassword = DataSecurityUtils.hash(password);
        } catch (Exception e) {
            Log.e(TAG, "error when hashing password: " + e.getMessage());

        }

        MobileNumber mobileNumber = new MobileNumber();
        mobileNumber.setMobileAreaCode(areaCode);
        mobileNumber.setMobileCountryCode(countryCode);
        mobileNumber.setMobileNumber(phoneNumber);

        ConsumerUpdateMobileNumberRequest consumerUpdateMobileNumberRequest = new ConsumerUpdateMobileNumberRequest();
        consumerUpdateMobileNumberRequest.setMobileNumber(mobileNumber);
        consumerUpdateMobileNumberRequest.setPassword(hashedPassword);
        RsApiServiceInfo info = ConsumerResourceInfoFactory.setMobileNumberInfo(consumerUpdateMobileNumberRequest);
        GeneralApiTask task = new GeneralApiTask(info);
        // Runs the API task in a processing activity. Its result returns under
        // PROCESS_CHANGE_MOBILE_NUMBER.
        PmaMasterHelperImpl_.getInstance_(getActivity()).startProcessingActivity(task, "mApiResponses", PROCESS_CHANGE_MOBILE_NUMBER);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An exception carried in the result is handled first and stops all further handling,
        // including the super call.
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        switch (requestCode) {
            case PROCESS_CHANGE_MOBILE_NUMBER:
                // Logged whenever the update call returns without a handled exception, whatever
                // the resultCode.
                FlurryManager.getInstance().logEvent(getActivity(), FlurryEvent.MYACCOUNT_USER_PROFILE_UPDATE);
                if (Activity.RESULT_OK == resultCode) {
                    proceedActionComplete();
                }
                break;
            case PROCESS_LIST_COUNTRY:
                if (Activity.RESULT_OK == resultCode) {

                    // The service updates the selector from the returned intent first, so the
                    // formatter and label below read the new selection.
                    mAreaCodeSelectorService.onAreaCodeSelected(data);
                    mFormatPhoneNumberOnFocusChangeListener.setCountry(acSelector.getSelectedCountry());
                    txt_areacode.setText(COUNTRY_CODE_PREFIX + acSelector.getSelectedCountry().getAreaCode());


                }
                break;
            case ACTION_COMPLETED:
                if (Activity.RESULT_OK == resultCode) {
                    // Reaching here means the completion screen was confirmed, so the host is told
                    // the edit succeeded.
                    fragmentFinish(resultCode, data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Object collectInputData() throws UnimplementedException {
        // Returns null because submission happens through launched activities and their results,
        // not through a returned value.
        onBottomButtonClick();
        return null;
    }

    protected void proceedActionComplete() {
        // Shows the success message. Its result returns as ACTION_COMPLETED, which triggers
        // fragmentFinish.
        ActionCompleteActivity.startForResult(getActivity(), ACTION_COMPLETED, true, tag27_change_mobile_number_complete_message, null);

    }

    /**
     * Runs on the UI thread. Any exception raised while notifying the listener is logged and not
     * rethrown.
     */
    @UiThread
    void fragmentFinish(int resultCode, Intent data) {
        try {
            fragmentListener.onFragmentCallback(
                    Callback_Type.EDIT_MOBILE_SUCCESS,
                    resultCode,
                    data);
        } catch (Exception e) {
            Log.e(TAG, "error onFragmentCallback " + e.getMessage());
        }
    }

    /**
     * Callback type passed to the host, holding the single success case.
     */
    public enum Callback_Type {
        EDIT_MOBILE_SUCCESS
    }
}
