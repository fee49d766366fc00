/*
 * Phone number entry cell that combines a country area code selector, a label showing the selected
 * "+code", and an input field formatted on focus change and checked for emptiness and format.
 * After the views are bound, initUi requests the country list from the static data API. A
 * successful response calls setUpPhoneAreaCodeFields, which builds the selector service, fills the
 * selector with sorted countries, creates the formatter and binds both validators. Selection
 * results come back through onPhoneCountryCodeChanged, which updates the selector and then the
 * formatter and the prefix label. The getters and validUserInput read the selector's current
 * country, so they need one to be selected.
 */
package com.belranix.znap.widgets.cell.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryRequest;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.ZnapErrorCode;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.CountryCodeProviderInterface;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PhoneNumberFormatValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.service.AreaCodeSelectorServiceListener;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.AreaCodeSelector;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Cell widget with a phone number field, a country code selector and
 * phone number formatting on focus change.
 */
@EViewGroup(R.layout.widget_phone_number_with_ac)
public class SimplePhoneNumberCell extends PhoneNumberWithAc {
    private static final String TAG = SimplePhoneNumberCell.class.getSimpleName();
    /**
     * Passed to setUpPhoneAreaCodeFields from the API response; the selector service itself is
     * built with a separate clock-derived id.
     */
    private static final int REQUEST_SELECT_PHONE_AREA_CODE = 1;
    private static final int REQUEST_COUNTRY_LIST = 0;
    /**
     * Put before a country's area code for the label, so area code 44 shows as +44.
     */
    private static final String COUNTRY_CODE_PREFIX = "+";


    @ViewById(R.id.area_code_selector)
    protected AreaCodeSelector phoneNumberAreaCode;
    @ViewById(R.id.edit_phone_number)
    protected RegularLabelInput phoneNumberInputField;
    @ViewById(R.id.txt_area_code)
    protected RegularTextView phoneTextAreaCode;

    /* resource fields */
    @NotNull
    @StringRes
    protected String required_input_empty_static;
    /**
     * Format pattern with setting_pui_new_input_phoneno substituted in, giving the message for the
     * empty-field validator.
     */
    @NotNull
    @StringRes
    protected String register_profile_error_input_empty;
    @NotNull
    @StringRes
    protected String setting_pui_new_input_phoneno;
    @NotNull
    @StringRes
    protected String error_invalid_phone_number;
    /**
     * Used as the failed reason of the empty-input validator.
     */
    @NotNull
    @StringRes
    protected String setting_change_tel_error_input_newphoneno_empty;

    /**
     * Built anew on each setUpPhoneAreaCodeFields call and null until then.
     * onPhoneCountryCodeChanged relies on it, so it can only run after the country list has
     * loaded.
     */
    private AreaCodeSelectorService mPhoneAreaCodeSelectorService;

    protected List<ZnapResponse> mApiResponses;

    /**
     * Holds the last list received, in server order; the selector gets the result of
     * StaticDataUtils.sort instead.
     */
    protected List<Country> countryList;

    /**
     * Kept so that later country changes can be pushed into the formatter already installed on the
     * input.
     */
    private FormatPhoneNumberOnFocusChangeListener mFormatPhoneNumberOnFocusChangeListener;

    public SimplePhoneNumberCell(Context context) {
        super(context);
    }

    public SimplePhoneNumberCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePhoneNumberCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once the views are bound, so the response handler can reach the selector, label and
     * input.
     */
    @AfterViews
    protected void initUi() {
        getCountryCodeList();
    }

    private void getCountryCodeList() {
        StaticDataCountryRequest request = new StaticDataCountryRequest();
        // Sends the locale in Locale.toString form, for example en_US.
        request.setLocale(ZnapLocaleManager.getInstance(getContext()).getLocale().toString());
        // The request is queued and the handler finishes setup later. Until a response arrives,
        // the selector service and formatter stay null.
        RsApiRequestQueueManager_.getInstance_(getContext())
                .processRequest(
                        new RsApiServiceCall(
                                ApiRESTServiceInfoFactory.getStaticDataCountryInfo(request),
                                getRsApiHandler()));
    }

    private StandardRsApiServiceResponseHandler getRsApiHandler() {
        // Casts the context to PmaBaseActivity, so the cell has to sit in such an activity or the
        // cast throws ClassCastException.
        return new StandardRsApiServiceResponseHandler((PmaBaseActivity) getContext()) {
            @Override
            public void onSuccess(ZnapResponse response) {
                // Any other successful response type is ignored and leaves setup unfinished.
                if (response instanceof StaticDataCountryResponse) {
                    countryList = ((StaticDataCountryResponse) response).getCountryList();
                    setUpPhoneAreaCodeFields((PmaBaseActivity) getContext(), REQUEST_SELECT_PHONE_AREA_CODE, countryList);
                }
            }

            @Override
            public void onServerException(ZnapResponse response) {
                // An invalid-phone-number code is only logged. Any other server error is logged
                // and handed to the activity as a ZnapException.
                if (response.getErrorCode() != null &&
                        ZnapErrorCode.error_invalid_phone_number.equals(response.getErrorCode())) {
                    Log.w(TAG, "Server throws InvalidPhoneNumberException. Ignored.");
                } else {
                    // Logs an empty string when the server sent no message.
                    Log.w(TAG, TextUtils.isEmpty(response.getErrorMessage()) ? "" : response.getErrorMessage());
                    ZnapException znapException = new ZnapException(response);
                    ((PmaBaseActivity) getContext()).handleZnapException(znapException);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Failures without a server response, such as thrown errors, always go to the
                // activity's exception handling.
                Log.w(TAG, error);
                ZnapException znapException = new ZnapException(error);
                ((PmaBaseActivity) getContext()).handleZnapException(znapException);
            }
        };
    }

    public void setUpPhoneAreaCodeFields(final Activity hostingActivity, int phoneAreaCodeRequestCode, List<Country> countryList) {
        this.countryList = countryList;
        // mPhoneAreaCodeSelectorService - the service for handling area code selector selection,
        // and converting the result to onPhoneCountryCodeChanged
        int randomId = (int) (System.currentTimeMillis() % 10000);
        mPhoneAreaCodeSelectorService = new AreaCodeSelectorService(hostingActivity, randomId, phoneNumberAreaCode);
        // Routes selection results from the service into onPhoneCountryCodeChanged.
        mPhoneAreaCodeSelectorService.setAreaCodeSelectorServiceListener(new AreaCodeSelectorServiceListener() {
            @Override
            public void selectionDone(Intent data) {
                onPhoneCountryCodeChanged(data);
            }
        });
        List<Country> countryListPhone = StaticDataUtils.sort(countryList);
        phoneNumberAreaCode.init(
                countryListPhone, mPhoneAreaCodeSelectorService);
        phoneNumberAreaCode.setEnabled(true);
        // With no selection, the prefix label keeps its previous text.
        if (phoneNumberAreaCode.getSelectedCountry() != null) {
            phoneTextAreaCode.setText(COUNTRY_CODE_PREFIX + phoneNumberAreaCode.getSelectedCountry().getAreaCode());
        }
        // The formatter starts with the selector's selection, or the first sorted country if there is
        // none. An empty list with no selection throws IndexOutOfBoundsException here.
        Country initialCountry = phoneNumberAreaCode.getSelectedCountry() != null
                ? phoneNumberAreaCode.getSelectedCountry() : countryListPhone.get(0);
        mFormatPhoneNumberOnFocusChangeListener = new FormatPhoneNumberOnFocusChangeListener(hostingActivity, initialCountry);
        // Set as the input's focus listener so the formatter, built for the starting country, sees
        // focus changes.
        phoneNumberInputField.setOnFocusChangeListener(mFormatPhoneNumberOnFocusChangeListener);
        // Two validators are bound to the same input. This first one checks for an empty field,
        // with the formatted pattern as its message and the new-number-empty string as its failed
        // reason.
        EmptyInputValidationService emptyInputValidationService = EmptyInputValidationService.create(
                getContext(), String.format(register_profile_error_input_empty, setting_pui_new_input_phoneno));
        emptyInputValidationService.setFailedReason(setting_change_tel_error_input_newphoneno_empty);
        phoneNumberInputField.bind(emptyInputValidationService);
        // The provider reads the selector's country id each time validation runs, so the check
        // follows later selections. It needs a selected country, since getId is called on the
        // result without a null check.
        PhoneNumberFormatValidationService phoneNumberFormatValidationService = PhoneNumberFormatValidationService.create(getContext(), error_invalid_phone_number, new CountryCodeProviderInterface() {
            @Override
            public String getCountryCode() {
                return phoneNumberAreaCode.getSelectedCountry().getId();
            }
        });
        phoneNumberFormatValidationService.setFailedReason(error_invalid_phone_number);
        phoneNumberInputField.bind(phoneNumberFormatValidationService);
        // Validation results are reported through a PowaLabelInputValidateListener.
        phoneNumberInputField.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    public void onPhoneCountryCodeChanged(Intent data) {
        // The service applies the picked country first, so the notification below reads the new
        // selection.
        mPhoneAreaCodeSelectorService.onAreaCodeSelected(data);
        notifyComponentsPhoneCountryCodeChanged();
    }

    /**
     * Keeps the formatter and the prefix label in step with the selector's current country.
     */
    private void notifyComponentsPhoneCountryCodeChanged() {
        mFormatPhoneNumberOnFocusChangeListener.setCountry(phoneNumberAreaCode.getSelectedCountry());
        phoneTextAreaCode.setText(COUNTRY_CODE_PREFIX + phoneNumberAreaCode.getSelectedCountry().getAreaCode());
    }

    public boolean validUserInput() {
        boolean valid;

        // Valid only when the text is non-empty and DataValidationService accepts it for the
        // selected country.
        if (!TextUtils.isEmpty(phoneNumberInputField.getEditText().getText().toString()) &&
                DataValidationService.validatePhoneNumber(
                        phoneNumberAreaCode.getSelectedCountry(), phoneNumberInputField.getEditText().getText().toString())) {
            valid = true;
        } else {
            valid = false;
            // Runs the bound validators so the field shows their result; the method returns false
            // without using what validate produces.
            phoneNumberInputField.validate();
        }
        return valid;
    }

    /**
     * Like getCountryId, this needs a selected country; with none, the call on null throws
     * NullPointerException.
     */
    public String getAreaCode() {

        return phoneNumberAreaCode.getSelectedCountry().getAreaCode();
    }

    public String getPhoneNumber() {
        return phoneNumberInputField.getEditText().getText().toString();
    }

    public String getCountryId() {
        return phoneNumberAreaCode.getSelectedCountry().getId();
    }

    /**
     * Focus can be requested before the views are bound; in that case the call only logs at debug
     * level.
     */
    public void requestPhoneNumberFocus() {
        if (phoneNumberInputField == null) {
            com.belranix.znap.delib.v3.util.Log.d(TAG, "phoneNumberInputField is not initialized yet! Failed to request focus");
        } else {
            phoneNumberInputField.requestFocus();
        }
    }
}
