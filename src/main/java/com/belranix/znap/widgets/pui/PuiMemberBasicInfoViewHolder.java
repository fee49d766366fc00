/*
 * Builds the form for editing one PuiMember: first and last name, email, gender, date of birth, a
 * phone number with a country area-code picker, and a list of the member's legal documents.
 * prefill copies a member into the fields, and getPuiMember writes the current field values back
 * into that same member object. initDocumentList turns the member's legal-doc maps into tappable
 * cells, using the document static data and the country list for their labels. Adding a document,
 * editing a document and picking an area code each start another activity with a request code, so
 * the hosting activity must pass those results back to onDocumentAdded, onDocumentEdited and
 * onPhoneCountryCodeChanged.
 */
package com.belranix.znap.widgets.pui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.core.type.Gender;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.PUIStaticData;
import com.belranix.util.Preconditions;
import com.belranix.znap.PuiDocumentListActivity;
import com.belranix.znap.PuiFillInDocumentActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.validate.CountryCodeProviderInterface;
import com.belranix.znap.core.validate.EmailValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.PhoneNumberFormatValidationService;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.core.widget.pui.PuiKeyHelper;
import com.belranix.znap.delib.v4.PuiKeyName;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.util.StaticDataUtils;
import com.belranix.znap.widgets.AreaCodeSelector;
import com.belranix.znap.widgets.cell.v2.AttributeCell;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;
import com.belranix.znap.widgets.cell.v2.DateOfBirthCell;
import com.belranix.znap.widgets.cell.v2.GenderAccordionCell;
import com.belranix.znap.widgets.cell.v2.PhoneNumberWithAc;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;
import com.sellatia.api.mobile.model.info.datatype.PuiMember;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

/**
 * Widget to show personal info
 */
@EViewGroup(R.layout.widget_pui_basic_form)
public class PuiMemberBasicInfoViewHolder extends LinearLayout {

    /**
     * Put in front of the selected country's area code in the visible label, and removed again in
     * getMobileNumber, so the label "+852" gives the area code "852".
     */
    private static final String COUNTRY_CODE_PREFIX = "+";

    @Bean
    protected PmaMasterHelperImpl pmaHelper;

    @ViewById
    protected PhoneNumberWithAc layoutPhoneNumber;

    @ViewById
    protected PowaLabelInput ll_firstname;

    @ViewById
    protected PowaLabelInput ll_lastname;

    @ViewById
    protected PowaLabelInput ll_email_address;

    @ViewById
    protected GenderAccordionCell gender_accordion_cell;

    @ViewById
    protected DateOfBirthCell dob_cell;

    @ViewById
    protected LinearLayout ll_document;

    @ViewById
    protected TextView document_title;

    @ViewById
    protected View add_document;

    @ViewById
    protected View email_viewgroup;

    @ViewById
    protected View phone_viewgroup;

    @ViewById
    protected View document_viewgroup;

    @ViewById
    protected View firstname_viewgroup;

    @ViewById
    protected View lastname_viewgroup;

    @StringRes @NotNull
    protected String required_input_invalid;

    @StringRes @NotNull
    protected String panel_message_ok;

    @StringRes @NotNull
    protected String panel_setting_pui_doc_delete_instruction;

    @StringRes @NotNull
    protected String panel_setting_pui_doc_delete_yes;

    @StringRes @NotNull
    protected String panel_setting_pui_doc_delete_cancel;

    @StringRes @NotNull
    protected String setting_pui_new_input_phoneno;

    @StringRes @NotNull
    protected String register_profile_error_input_empty;

    @StringRes @NotNull
    protected String error_invalid_phone_number;

    @StringRes @NotNull
    protected String toast_updated;

    @StringRes @NotNull
    protected String setting_pui_edit_header;

    @StringRes @NotNull
    protected String setting_pui_edit_pin;

    @StringRes @NotNull
    protected String setting_pui_new_input_lastname;

    @StringRes @NotNull
    protected String setting_pui_new_input_firstname;

    @StringRes @NotNull
    protected String setting_pui_new_input_email;

    @StringRes @NotNull
    protected String setting_pui_new_input_alias;

    @StringRes @NotNull
    protected String register_profile_input_gender;

    @StringRes @NotNull
    protected String setting_pui_new_toggle_gender_male_long;

    @StringRes @NotNull
    protected String setting_pui_new_toggle_gender_female_long;

    protected PuiMember puiMember;

    /**
     * Stays null until setAddDocumentRequestCode is called, and the add-document click checks it
     * is non-null before starting the document list activity.
     */
    protected Integer requestCodeAddDocument = null;

    /**
     * The request code used for editing a document when the host never calls
     * setEditDocumentRequestCode.
     */
    protected Integer requestCodeEditDocument = 3;

    /**
     * The legal-doc index a click stores before the edit activity opens; onDocumentEdited uses it
     * to replace that entry and then resets it to null.
     */
    protected Integer editDocumentPosition = null;

    /**
     * Gives country names for document cells and the countries offered by the phone selector;
     * setUpPhoneAreaCodeFields replaces any list set earlier.
     */
    protected List<Country> countryList;

    private FormatPhoneNumberOnFocusChangeListener mFormatPhoneNumberOnFocusChangeListener;

    /**
     * While this is null, initDocumentList does nothing, so no document cells are drawn.
     */
    protected List<PUIStaticData> documentStaticDataList;

    private AreaCodeSelectorService mPhoneAreaCodeSelectorService;

    /**
     * This and the two phone views below stay null until setUpPhoneAreaCodeFields finds them
     * inside layoutPhoneNumber; isValid skips the phone check while the input field is null.
     */
    protected RegularLabelInput phoneNumberInputField;

    protected AreaCodeSelector phoneNumberAreaCode;

    protected RegularTextView phoneTextAreaCode;

    public PuiMemberBasicInfoViewHolder(Context context) {
        this(context, null);
    }

    public PuiMemberBasicInfoViewHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because the click handlers cast getContext() to Activity to
     * start the document activities for a result.
     */
    public PuiMemberBasicInfoViewHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Preconditions.checkArgument(context instanceof Activity);
    }

    public void setCountryList(List<Country> countryList) {
        this.countryList = countryList;
    }

    public void setDocumentStaticData(List<PUIStaticData> documentStaticDataList) {
        this.documentStaticDataList = documentStaticDataList;
    }

    /**
     * Runs once the views are injected. It wires the add-document click and the name and email
     * validators; the phone validators are bound later, in setUpPhoneAreaCodeFields.
     */
    @AfterViews
    protected void initUi() {
        setupAddDocument();
        validateUserInputService();
    }

    /**
     * Looks up the phone sub-views and fills the area-code selector with the sorted countries. It
     * then sets the visible "+code" label, chains a number formatter onto focus changes, and binds
     * two phone validators: one for an empty field and one for the number's format.
     */
    public void setUpPhoneAreaCodeFields(Activity hostingActivity, int phoneAreaCodeRequestCode, List<Country> countryList) {
        this.countryList = countryList;

        phoneNumberAreaCode = (AreaCodeSelector) layoutPhoneNumber.findViewById(R.id.area_code_selector);
        phoneTextAreaCode = (RegularTextView) layoutPhoneNumber.findViewById(R.id.txt_area_code);
        phoneNumberInputField = (RegularLabelInput) layoutPhoneNumber.findViewById(R.id.edit_phone_number);

        mPhoneAreaCodeSelectorService = new AreaCodeSelectorService(hostingActivity, phoneAreaCodeRequestCode, phoneNumberAreaCode);
        // The sorted list must not be empty, because its selection seeds the number formatter
        // below.
        List<Country> countryListPhone = StaticDataUtils.sort(countryList);
        phoneNumberAreaCode.init(countryListPhone, mPhoneAreaCodeSelectorService);
        phoneNumberAreaCode.setEnabled(true);

        // The selector may have no selection; in that case the code label is left as it was and
        // not set.
        if (phoneNumberAreaCode.getSelectedCountry() != null) {
            phoneTextAreaCode.setText(COUNTRY_CODE_PREFIX + phoneNumberAreaCode.getSelectedCountry().getAreaCode());
        }

        // The formatter starts with the selector's selection; notifyComponentsPhoneCountryCodeChanged
        // later switches it to a new selection.
        mFormatPhoneNumberOnFocusChangeListener = new FormatPhoneNumberOnFocusChangeListener(hostingActivity, phoneNumberAreaCode.getSelectedCountry());
        // The listener already on the edit text is kept and called first inside the new wrapper,
        // so adding the formatter does not remove the earlier focus behaviour.
        final View.OnFocusChangeListener mPhoneNoOriginalOnFocusChangedListenr = phoneNumberInputField.getEditText().getOnFocusChangeListener();
        phoneNumberInputField.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (mPhoneNoOriginalOnFocusChangedListenr != null) {
                    mPhoneNoOriginalOnFocusChangedListenr.onFocusChange(view, hasFocus);
                }
                mFormatPhoneNumberOnFocusChangeListener.onFocusChange(view, hasFocus);
            }
        });
        // The error text is built by putting the phone field's label into the generic "input
        // empty" message.
        phoneNumberInputField.bind(
                EmptyInputValidationService.create(getContext(),
                        String.format(register_profile_error_input_empty, setting_pui_new_input_phoneno)));

        // The country provider reads the selector each time the number is validated, so a later
        // change of country is used without binding the validator again.
        phoneNumberInputField.bind(
                PhoneNumberFormatValidationService.create(getContext(), error_invalid_phone_number, new CountryCodeProviderInterface() {

                    @Override
                    public String getCountryCode() {
                        return phoneNumberAreaCode.getSelectedCountry().getId();
                    }
                }));
        phoneNumberInputField.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    /**
     * The hosting activity passes the area-code picker's result here. The service updates the
     * selector first, and only then are the formatter and label synced to the new selection.
     */
    public void onPhoneCountryCodeChanged(Intent data) {
        mPhoneAreaCodeSelectorService.onAreaCodeSelected(data);
        notifyComponentsPhoneCountryCodeChanged();
    }

    private void notifyComponentsPhoneCountryCodeChanged() {
        // Keeps the formatter and the "+code" label in step with the selector, and assumes a
        // country is selected.
        mFormatPhoneNumberOnFocusChangeListener.setCountry(phoneNumberAreaCode.getSelectedCountry());

        phoneTextAreaCode.setText(COUNTRY_CODE_PREFIX + phoneNumberAreaCode.getSelectedCountry().getAreaCode());
    }

    /**
     * Clears and rebuilds all document cells from the member's legal docs. Note that getPuiMember
     * also writes the current field values into the member, and it reads the phone field, so the
     * phone views must already be set up.
     */
    private void initDocumentList() {
        if (documentStaticDataList != null) {
            ll_document.removeAllViews();
            final List<Map<String, String>> legalDocList = getPuiMember().getLegalDocs();
            if (legalDocList != null) {
                for (int i = 0; i < legalDocList.size(); i++) {
                    // Each list entry is cast to HashMap, so the entries must be HashMap
                    // instances.
                    final HashMap<String, String> legalDoc = (HashMap<String, String>) legalDocList.get(i);
                    final String documentKey = legalDoc.get("unique_key");
                    String documentName = null;
                    String documentValue = "";
                    // find the label of this key from datalib
                    for (PUIStaticData documentStaticData : documentStaticDataList) {
                        // Every static-data list is checked for the doc's unique_key. When more
                        // than one list matches, the last match sets the name and country value.
                        String puiDisplayLabel = PuiKeyHelper.getLabel(documentStaticData, documentKey);
                        if (puiDisplayLabel != null) {
                            documentName = puiDisplayLabel;
                            PuiKeyName documentPrimaryFieldKey = PuiKeyHelper.getDocumentCountryKey(documentStaticData, documentKey);
                            String documentValueKey = legalDoc.get(documentPrimaryFieldKey.toString());
                            // The doc's country field holds a country id, which is shown as its
                            // name. When no country matches, the value stays "", and a cell reads
                            // "Name - ".
                            for (Country country : countryList) {
                                if (country.getId().equals(documentValueKey)) {
                                    documentValue = country.getName();
                                }
                            }
                        }
                    }
                    // Docs whose key matches no static data get no cell, but i still counts them,
                    // so position always indexes legalDocList and not the cells in ll_document.
                    if (!TextUtils.isEmpty(documentName)) { // only add when document key exist in datalib
                        // A final copy of i, so each listener keeps its own index.
                        final int position = i;
                        AttributeCell attributeCell = AttributeCell_.build(getContext());
                        attributeCell.setExpandable(true);
                        String documentDisplayText = documentName.concat(" - ").concat(documentValue);
                        AttributeCellData attributeCellData = AttributeCellData.convert(documentDisplayText);
                        attributeCell.bind(attributeCellData);
                        attributeCell.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Preconditions.checkNotNull(requestCodeEditDocument);
                                // The index is saved before the edit activity starts, because
                                // onDocumentEdited needs it to know which entry to replace.
                                editDocumentPosition = position;
                                PuiFillInDocumentActivity.startProcessing((Activity) getContext(), requestCodeEditDocument, PuiKeyHelper.getKey(documentKey), legalDoc);
                            }
                        });
                        attributeCell.setOnLongClickListener(new OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View view) {
                                // A long press asks for confirmation. Choosing yes removes the
                                // entry from the member's own list and redraws, so the cells that
                                // follow move down one index.
                                new AlertDialog.Builder(view.getContext()).setMessage(panel_setting_pui_doc_delete_instruction).setPositiveButton(panel_setting_pui_doc_delete_yes, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        legalDocList.remove(position);
                                        initDocumentList();
                                    }
                                }).setNegativeButton(panel_setting_pui_doc_delete_cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).show();
                                return true;
                            }

                        });
                        ll_document.addView(attributeCell);
                    }
                }
            }
        }
    }

    public void setAddDocumentRequestCode(int requestCode) {
        requestCodeAddDocument = requestCode;
    }

    public void setEditDocumentRequestCode(int requestCode) {
        requestCodeEditDocument = requestCode;
    }

    /**
     * Wires the add button to open the document list activity, using the request code set by
     * setAddDocumentRequestCode.
     */
    private void setupAddDocument() {
        add_document.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Preconditions.checkNotNull(requestCodeAddDocument);
                PuiDocumentListActivity.startProcessing((Activity) getContext(), requestCodeAddDocument);
            }
        });
    }

    /**
     * Stores the given member, so later getPuiMember calls update and return this same object. The
     * fields are filled first and the documents last.
     */
    public void prefill(PuiMember puiMember) {
        this.puiMember = puiMember;
        ll_firstname.getEditText().setText(puiMember.getFirstName());
        ll_lastname.getEditText().setText(puiMember.getLastName());
        ll_email_address.getEditText().setText(puiMember.getEmail());
        // A null gender string leaves the cell with no selection; any other string goes through
        // Gender.valueOf.
        Gender gender = puiMember.getGender() == null ? null : Gender.valueOf(puiMember.getGender());
        gender_accordion_cell.initData(gender);
        prefillDateOfBith(puiMember.getDateOfBirth());
        this.setPhoneNumber(puiMember.getContactNum());

        initDocumentList();
    }

    /**
     * Binds empty-input checks to both name fields and a format check to the email field. Each
     * message is built by putting the field's label into a shared template.
     */
    protected void validateUserInputService() {
        ll_lastname.bind(EmptyInputValidationService.create(getContext(), String.format(register_profile_error_input_empty, setting_pui_new_input_lastname)));
        ll_lastname.setOnValidateListener(new PowaLabelInputValidateListener());

        ll_firstname.bind(EmptyInputValidationService.create(getContext(), String.format(register_profile_error_input_empty, setting_pui_new_input_firstname)));
        ll_firstname.setOnValidateListener(new PowaLabelInputValidateListener());

        ll_email_address.bind(EmailValidationService.create(getContext(), String.format(required_input_invalid, setting_pui_new_input_email), false));
        ll_email_address.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    /**
     * Checks every field and does not stop at the first failure, so all errors show at once. Each
     * failing field asks for focus in turn, so with a bad first name and a bad email, focus ends
     * on the email field.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (!ll_firstname.isValid()) {
            ll_firstname.displayValidationStatus();
            ll_firstname.requestFocus();
            isValid = false;
        }

        if (!ll_lastname.isValid()) {
            ll_lastname.displayValidationStatus();
            ll_lastname.requestFocus();
            isValid = false;
        }

        if (!ll_email_address.isValid()) {
            ll_email_address.displayValidationStatus();
            ll_email_address.requestFocus();
            isValid = false;
        }

        if (phoneNumberInputField != null && !phoneNumberInputField.isValid()) {
            phoneNumberInputField.displayValidationStatus();
            phoneNumberInputField.requestFocus();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Reads the new document map from the EXTRA_RESULT_PUI_DOCUMENT extra and appends it. When the
     * member had no list yet, a new list is created and stored on the member before the cells are
     * redrawn.
     */
    public void onDocumentAdded(Intent data) {
        List<Map<String, String>> legalDocList = getPuiMember().getLegalDocs();
        if (legalDocList == null) {
            legalDocList = new ArrayList<Map<String, String>>();
        }
        final Map<String, String> legalDoc = (Map<String, String>) data.getSerializableExtra("EXTRA_RESULT_PUI_DOCUMENT");
        legalDocList.add(legalDoc);
        getPuiMember().setLegalDocs(legalDocList);
        initDocumentList();
    }

    public void onDocumentEdited(Intent data) {
        // Only valid after a document cell was clicked, since that click sets
        // editDocumentPosition.
        Preconditions.checkNotNull(editDocumentPosition);
        final List<Map<String, String>> legalDocList = getPuiMember().getLegalDocs();
        final Map<String, String> legalDoc = (Map<String, String>) data.getSerializableExtra("EXTRA_RESULT_PUI_DOCUMENT");
        // The entry at the saved index is replaced, not appended, and the position is cleared
        // right after so it cannot be used twice.
        legalDocList.set(editDocumentPosition, legalDoc);
        editDocumentPosition = null;
        initDocumentList();
    }

    /**
     * Creates a member with id 0 on first use, then copies the current field values onto it on
     * every call. Gender is written only when one is selected, so a prefilled gender stays as it
     * is if the cell has no selection.
     */
    public PuiMember getPuiMember() {
        if (puiMember == null) {
            puiMember = new PuiMember();
            puiMember.setPuiId(0L);
        }
        puiMember.setPuiId(puiMember.getPuiId());
        puiMember.setContactNum(getMobileNumber());
        puiMember.setDateOfBirth(getDateOfBirth());
        puiMember.setEmail(ll_email_address.getEditText().getText().toString());
        puiMember.setFirstName(ll_firstname.getEditText().getText().toString());
        if (gender_accordion_cell.getSelectedGender() != null) {
            puiMember.setGender(gender_accordion_cell.getSelectedGender().toString());
        }
        puiMember.setLastName(ll_lastname.getEditText().getText().toString());
        return puiMember;
    }

    /**
     * Returns "" when no number is typed; otherwise it returns the label followed by the raw text,
     * so "+44" and "20 7946" give "+4420 7946".
     */
    protected String getWholePhoneNumberIfNationalInserted() {
        return TextUtils.isEmpty(phoneNumberInputField.getEditText().getText().toString()) ? "" : phoneTextAreaCode.getText().toString()
                + phoneNumberInputField.getEditText().getText().toString();
    }

    /**
     * Returns null when the number field is empty. Otherwise the country id comes from the
     * selector, the area code from the label without "+", and the number has all whitespace
     * removed, so "9123 4567" is stored as "91234567".
     */
    private MobileNumber getMobileNumber() {
        MobileNumber tmpMobileNumber = null;
        if (!TextUtils.isEmpty(phoneNumberInputField.getEditText().getText().toString())) {
            tmpMobileNumber = new MobileNumber();
            tmpMobileNumber.setMobileCountryCode(phoneNumberAreaCode.getSelectedCountry().getId());

            String phoneTextAreaCodeTxt = phoneTextAreaCode.getText().toString();
            final String phoneNumberTxt = phoneNumberInputField.getEditText().getText().toString().replaceAll("\\s", "");
            phoneTextAreaCodeTxt = phoneTextAreaCodeTxt.replace(COUNTRY_CODE_PREFIX, "");

            tmpMobileNumber.setMobileAreaCode(phoneTextAreaCodeTxt);
            tmpMobileNumber.setMobileNumber(phoneNumberTxt);
        }

        return tmpMobileNumber;
    }

    /**
     * Selects the stored country before setting the number text. If the selection throws
     * IllegalArgumentException, the text is not set and the formatter and label are not synced.
     */
    private void setPhoneNumber(MobileNumber mobileNumber) {
        if (mobileNumber != null) {
            try {
                mPhoneAreaCodeSelectorService.selectAreaCode(mobileNumber.getMobileCountryCode());
                phoneNumberInputField.getEditText().setText(mobileNumber.getMobileNumber());

                notifyComponentsPhoneCountryCodeChanged();
            } catch (IllegalArgumentException e) {
                // ignore a country code the selector cannot select
            }
        }
    }

    /**
     * Builds the server date string from the cell's parts: the full format when both parts are
     * chosen, the year format or the month-day format when only one is, and null when neither is.
     * setYear changes the month-day Date object returned by dob_cell.
     */
    private String getDateOfBirth() {
        String dateOfBirth = null;
        Date monthDay = dob_cell.getSelectedMonthDay();
        Date year = dob_cell.getSelectedYear();
        if (monthDay != null && year != null) {
            monthDay.setYear(year.getYear());
            dateOfBirth = FormatUtils.getServerFullDateFormat(getContext()).format(monthDay);
        } else if (year != null) {
            dateOfBirth = FormatUtils.getServerYearFormat(getContext()).format(year);
        } else if (monthDay != null) {
            dateOfBirth = FormatUtils.getServerMonthDayFormat(getContext()).format(monthDay);
        }

        return dateOfBirth;
    }

    /**
     * Chooses the parser by the number of "-" separated parts. Three parts, as in "1990-05-17",
     * set both year and month-day from one Calendar; two parts set only the month-day; one part
     * sets only the year; any other count passes two nulls to the cell.
     */
    private void prefillDateOfBith(String date) {
        if (date != null) {
            Calendar year = null;
            Calendar monthDay = null;
            String[] dateComponents = date.split("-");
            if (dateComponents.length == 3) {
                Calendar fullDate = FormatUtils.parseServerFullDate(getContext(), date);
                year = fullDate;
                monthDay = fullDate;
            }
            else if (dateComponents.length == 2) {
                monthDay = FormatUtils.parseServerMonthDayDate(getContext(), date);
            } else if (dateComponents.length == 1) {
                year = FormatUtils.parseServerYearDate(getContext(), date);
            }
            dob_cell.setInitDate(monthDay, year);
        }
    }

    /**
     * GONE hides the email group and also removes the space it takes in the layout, which
     * INVISIBLE would keep.
     */
    public void setEmailAddressShow(boolean isShow) {
        if (isShow) {
            email_viewgroup.setVisibility(View.VISIBLE);
        } else {
            email_viewgroup.setVisibility(View.GONE);
        }
    }

}
