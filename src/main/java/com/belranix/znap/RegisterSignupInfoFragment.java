/*
 * Collects a new user's sign-up details (name, country of residence, email, password, date of
 * birth, gender, and one security question with its answer), checks them, and registers the user
 * through a chain of activities keyed by request codes. Country and security-question data arrive
 * in the fragment arguments and are read in initState before any view exists. setupListeners then
 * wires the pickers, prefills values from an optional pairing response and binds validators.
 * Pressing Next runs validateUserInput, then proceedNextScreen builds a User, fetches policy
 * links, may show an agreement screen, and finally sends the registration request.
 * onActivityResult routes each step's result by request code, and the chosen country is kept in
 * the shared ZnapLocaleManager rather than read back from the text field.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.core.type.Gender;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceRequest;
import com.belranix.mobile.rs.api.bootstrap.PolicyReferenceResponse;
import com.belranix.mobile.rs.api.bootstrap.StaticDataCountryResponse;
import com.belranix.mobile.rs.api.pairing.v5.InitPairingResponse;
import com.belranix.mobile.rs.api.user.SecurityQuestionRequest;
import com.belranix.mobile.rs.api.user.SecurityQuestionResponse;
import com.belranix.mobile.rs.api.user.v5.RegisterUserRequest;
import com.belranix.mobile.rs.api.user.v5.RegisterUserResponse;
import com.belranix.mobile.rs.api.v5.UserRegistrationRESTServiceInfoFactory;
import com.belranix.mobile.rs.component.Country;
import com.belranix.mobile.rs.component.SecurityQuestion;
import com.belranix.mobile.rs.component.User;
import com.belranix.util.Preconditions;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.CountryUtils;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.validate.EmailValidationService;
import com.belranix.znap.core.validate.EmailValidationService_;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PasswordValidationService;
import com.belranix.znap.core.validate.PasswordValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.AppLocaleDatePickerDialog;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager;
import com.belranix.znap.delib.v4.RsApiServiceInfo;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.helpers.PTUserHelper;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.DataValidationService;
import com.belranix.znap.widgets.LoadableLabelInput;
import com.belranix.znap.widgets.cell.v2.AttributeCellData;
import com.belranix.znap.widgets.cell.v2.AttributeCell_;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.springframework.util.StringUtils;

@EFragment(R.layout.fragment_signup_info)
public class RegisterSignupInfoFragment extends PmaBaseFragment {
    /**
     * Tag passed to every Log call in this fragment.
     */
    private static final String TAG = RegisterSignupInfoFragment.class.getSimpleName();

    /**
     * Request codes for the activities started from here; onActivityResult switches on them, so
     * each value must stay distinct.
     */
    private static final int REQUEST_LIST_COUNTRY = 0;
    /**
     * Result of the registration request; on success it carries a list of RegisterUserResponse
     * under "mApiResponses".
     */
    private static final int REQUEST_NEXT = 1;
    /**
     * Result of the security-question picker; it returns the chosen position under
     * "EXTRA_SELECTED_ITEM_POSITION".
     */
    private static final int REQUEST_QUERY_SQ = 2;
    private static final int REQUEST_GENDER = 3;
    /**
     * Result of RegisterAgreementActivity; only RESULT_OK leads on to registration.
     */
    private static final int REQUEST_SHOW_AGREEMENT = 4;
    /**
     * Result of the policy-link fetch started by showAgreementScreen.
     */
    private static final int REQUEST_FETCH_AGREEMENT = 5;

    /**
     * Welcome block, made visible only when PTUserHelper.isPTUser reports true for the pairing
     * response.
     */
    @ViewById
    protected ViewGroup ll_welcomeText;
    @StringRes
    @NotNull
    protected String register_profile_header;
    @StringRes
    @NotNull
    protected String register_country_header;
    @StringRes
    @NotNull
    protected String register_profile_input_firstname;
    @StringRes
    @NotNull
    protected String register_profile_input_lastname;
    @StringRes
    @NotNull
    protected String register_profile_input_title;
    @StringRes
    @NotNull
    protected String register_profile_input_title_mr;
    @StringRes
    @NotNull
    protected String register_profile_input_title_mrs;
    @StringRes
    @NotNull
    protected String register_profile_input_title_ms;
    @StringRes
    @NotNull
    protected String register_profile_input_title_dr;
    @ViewById
    protected PowaLabelInput register_info_edit_firstname;
    @ViewById
    protected PowaLabelInput register_info_edit_lastname;
    @StringRes
    @NotNull
    protected String register_profile_input_dob;
    @StringRes
    @NotNull
    protected String register_profile_input_gender;
    @ViewById
    protected PowaLabelInput register_info_text_gender;
    @StringRes
    @NotNull
    protected String register_profile_input_country_of_residence;
    @ViewById
    protected PowaLabelInput register_info_country;
    @StringRes
    @NotNull
    protected String register_profile_input_security_question;
    /**
     * Title of the single options-menu button, reformatted in onCreateOptionsMenu.
     */
    @StringRes
    @NotNull
    protected String register_profile_next;
    /**
     * Security-question input that loads its list through a request; the last entry of that list
     * stands for a user-written question.
     */
    @ViewById
    protected LoadableLabelInput register_security_spinner_question_1;
    /**
     * Free-text question input, shown together with its divider only while the last spinner entry
     * is selected.
     */
    @ViewById
    protected PowaLabelInput register_security_edit_question_1;
    @ViewById
    protected View register_security_edit_question_1_divider;
    @ViewById
    protected PowaLabelInput register_security_edit_answer_1;
    @ViewById
    protected PowaLabelInput register_info_edit_email;
    @ViewById
    protected PowaLabelInput register_info_edit_password;
    @ViewById
    protected PowaLabelInput register_info_edit_password_confirm;
    @ViewById
    protected PowaLabelInput register_info_edit_birth;

    /**
     * Format pattern that takes one argument, filled with a field label or message to form each
     * "empty input" failure text.
     */
    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    @StringRes
    @NotNull
    protected String register_profile_error_password_invalid;
    @StringRes
    @NotNull
    protected String register_profile_error_password_confirm_mismatch;
    @StringRes
    @NotNull
    protected String register_security_error_question_custom_1_empty;
    @StringRes
    @NotNull
    protected String register_security_error_question_1_empty;
    @StringRes
    @NotNull
    protected String register_security_error_input_answer_1_empty;
    @StringRes
    @NotNull
    protected String setting_change_email_error_input_newemail_invalid;
    /**
     * This label and the male one serve both as the gender picker choices and as the text
     * proceedNextScreen maps back to Gender, so both uses change together.
     */
    @StringRes
    @NotNull
    protected String setting_pui_new_toggle_gender_female_long;
    @StringRes
    @NotNull
    protected String setting_pui_new_toggle_gender_male_long;
    @StringRes
    @NotNull
    protected String toast_gender_required;
    @StringRes
    @NotNull
    protected String toast_country_required;
    @StringRes
    @NotNull
    protected String toast_dateofbirth_required;
    @Bean
    protected RsApiRequestQueueManager rsApiRequestQueueManager;

    @StringRes
    @NotNull
    protected String register_alert_login;
    @StringRes
    @NotNull
    protected String register_alert_ok;
    @StringRes
    @NotNull
    protected String register_alert_resetpassword;
    @StringRes
    @NotNull
    protected String start_label_signup;


    /**
     * Countries from the first argument response after CountryUtils.setCountries; detectCor
     * searches it by id and the country picker receives it.
     */
    protected List<Country> mCountryList;
    /**
     * Last country matched by detectCor.
     */
    protected Country mCountryDetected;
    /**
     * Security-question data from the second argument response; setupQuestions reads its first
     * element.
     */
    protected List<SecurityQuestion> mSecurityQuestionList;

    protected String mCor;
    /**
     * Sent as the password when the password input is disabled, in place of hashing the field
     * text.
     */
    protected String mHashedPassword;
    /**
     * Token returned by the registration response and handed to the host activity.
     */
    private String oneTimeToken;
    /**
     * Token copied from the pairing response in proceedNextScreen and sent with the registration
     * request; it stays null when there is no pairing response.
     */
    @SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
    protected String mOneTimeToken;

    /**
     * Built by proceedNextScreen and held across the policy fetch and the agreement screen, then
     * sent by registerUserRequest.
     */
    private User userToBeRegistered;

    /**
     * Question strings of the first SecurityQuestion, assigned in setupQuestions.
     */
    private List<String> mQuestions1 = new ArrayList<>();

    /**
     * Argument list whose index 0 must be a StaticDataCountryResponse and index 1 a
     * SecurityQuestionResponse.
     */
    private List<Object> mApiResponses;

    /**
     * Optional pairing result; when null there is no prefill and no one-time token is sent.
     */
    private InitPairingResponse initPairingResponse = null;
    private Handler displayTimer = new Handler();
    private int pauseTime = 3;


    /**
     * Runs after injection and before the views exist, so it only fills data fields.
     * setupQuestions and detectCor later dereference the two lists, so the fragment needs these
     * arguments to lay out.
     */
    @AfterInject
    protected void initState() {
        if (null != getArguments()) {
            mApiResponses = (List<Object>) getArguments().getSerializable("mApiResponses");
            // These checks reject an argument list whose first two entries are not a country
            // response followed by a security-question response.
            Preconditions.checkNotNull(mApiResponses);
            Preconditions.checkState(mApiResponses.get(0) instanceof StaticDataCountryResponse);
            Preconditions.checkState(mApiResponses.get(1) instanceof SecurityQuestionResponse);

            if (mApiResponses.get(0) instanceof StaticDataCountryResponse) {
                StaticDataCountryResponse staticDataCountryResponse = (StaticDataCountryResponse) mApiResponses.get(0);
                mCountryList = staticDataCountryResponse.getCountryList();
                // The list returned by CountryUtils.setCountries replaces the raw one, and the
                // labels below are built from it.
                mCountryList = CountryUtils.setCountries(mCountryList);

                // One AttributeCellData label per country, in the same order as mCountryList, so
                // index i in both lists names the same country.
                for (int i = 0; i < mCountryList.size(); i++) {
                    AttributeCellData countryData = new AttributeCellData();
                    countryData.setLabel(mCountryList.get(i).getName());
                    countryList.add(countryData);
                }
            }

            if (mApiResponses.get(1) instanceof SecurityQuestionResponse) {
                SecurityQuestionResponse securityQuestionResponse = (SecurityQuestionResponse) mApiResponses.get(1);
                mSecurityQuestionList = securityQuestionResponse.getQuestions();
            }

            // Left null when the caller passed no "intentOneTimePairResults" extra.
            initPairingResponse = (InitPairingResponse) getArguments().getSerializable("intentOneTimePairResults");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, android.view.MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem item = menu.findItem(R.id.actionbar_button);
        // Lowercases the text, then Spring's StringUtils.capitalize uppercases the first
        // character; for example "NEXT" becomes "next" and then "Next".
        item.setTitle(StringUtils.capitalize(register_profile_next.toLowerCase()));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The menu button takes the same path as the Done key on the answer field.
            case R.id.actionbar_button:
                onBottomButtonClick();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Set in onAttach only when the host activity implements the interface; a successful
     * REQUEST_NEXT result calls through it.
     */
    OnNextClickedForOTPScreenInterface mOnNextClickedInterface = null;

    /**
     * Lets the host receive the one-time token returned by registration so it can move to the next
     * screen.
     */
    public interface OnNextClickedForOTPScreenInterface {
        void onNextButtonClickedForOTPScreen(String oneTimePinVerificationToken);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast happens only after the instanceof test, so a host without the interface
            // leaves the callback null instead of failing here.
            if (activity instanceof OnNextClickedForOTPScreenInterface) {
                mOnNextClickedInterface = (OnNextClickedForOTPScreenInterface) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mOnNextClickedInterface");
        }
    }

    /**
     * Prefills the country from the app locale and makes a click or focus on the input open
     * CountryListActivity with mCountryList.
     */
    private void setCountry() {
        // Locale.getCountry gives a region code, which setupListenersForCountry compares against
        // each Country id; if a Country had id "GB", its name would be shown and stored as
        // residence.
        final String localeCountry = ZnapLocaleManager.getInstance(getActivity()).getLocale().getCountry();
        String cor = setupListenersForCountry(localeCountry);
        register_info_country.getEditText().setText(cor);
        register_info_country.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnActivityResultFocusNextView(register_info_country);
                CountryListActivity.startProcessing(getActivity(), REQUEST_LIST_COUNTRY, mCountryList);
            }
        });
        // Opening on focus as well as on click lets keyboard navigation into the field also start
        // the picker.
        register_info_country.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setOnActivityResultFocusNextView(register_info_country);
                    CountryListActivity.startProcessing(getActivity(), REQUEST_LIST_COUNTRY, mCountryList);
                }
            }
        });
    }

    /**
     * Maps a country id to its display name and, on a match, records the country in
     * ZnapLocaleManager through onCountrySelected. It returns an empty string when no id matches,
     * and the stored country of residence then keeps whatever value it held.
     */
    private String setupListenersForCountry(String localeCountry) {
        String cor = localeCountry;

        Country detectedCor = detectCor(cor);


        if (null != detectedCor) {
            cor = detectedCor.getName();
            onCountrySelected(detectedCor);
        } else {
            cor = "";
        }

        return cor;
    }


    /**
     * Copies the pairing user's fields into the inputs; each missing or empty field becomes an
     * empty string. It only runs when both the pairing response and its user are present.
     */
    private void prefillData() {
        if (null != initPairingResponse) {
            if (null != initPairingResponse.getUser()) {
                User ptUser = initPairingResponse.getUser();

                String firstName;
                if (!TextUtils.isEmpty(ptUser.getFirstName())) {
                    firstName = ptUser.getFirstName();
                } else {
                    firstName = "";
                }

                String lastName;
                if (!TextUtils.isEmpty(ptUser.getLastName())) {
                    lastName = ptUser.getLastName();
                } else {
                    lastName = "";
                }


                String country;
                if (!TextUtils.isEmpty(ptUser.getCountryOfResidence())) {
                    country = ptUser.getCountryOfResidence();
                } else {
                    country = "";
                }

                // The pairing country is an id here and is turned into a display name. Because
                // setCountry ran first, a matched id replaces the locale-based choice. An
                // unmatched id blanks the field, though ZnapLocaleManager still holds the earlier
                // detected country.
                country = setupListenersForCountry(country);

                String email;
                if (!TextUtils.isEmpty(ptUser.getEmailAddress())) {
                    email = ptUser.getEmailAddress();
                } else {
                    email = "";
                }

                String password;
                if (!TextUtils.isEmpty(ptUser.getPassword())) {
                    password = ptUser.getPassword();
                } else {
                    password = "";
                }

                // Converts the server-format date into the app-locale format, the same format
                // processBirthday parses back on submit; an unparseable date leaves the field
                // empty.
                String dob = "";
                if (!TextUtils.isEmpty(ptUser.getDob())) {
                    try {
                        SimpleDateFormat serverDateFormat = FormatUtils.getServerDateFormat();
                        Date date = serverDateFormat.parse(ptUser.getDob());

                        SimpleDateFormat appLocaleDateFormat = FormatUtils.getDateFormat(getActivity());
                        dob = appLocaleDateFormat.format(date);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                String gender = "";
                // Any gender other than Gender.F is shown with the male label.
                if (null != ptUser.getGender()) {
                    if (ptUser.getGender().equals(Gender.F)) {
                        gender = setting_pui_new_toggle_gender_female_long;
                    } else {
                        gender = setting_pui_new_toggle_gender_male_long;
                    }
                }

                String securityQ;
                if (!TextUtils.isEmpty(ptUser.getSecurityQuestion())) {
                    securityQ = ptUser.getSecurityQuestion();
                } else {
                    securityQ = "";
                }


                String securityA;
                if (!TextUtils.isEmpty(ptUser.getSecurityQuestion())) {
                    securityA = ptUser.getSecurityAnswer();
                } else {
                    securityA = "";
                }


                register_info_edit_firstname.getEditText().setText(firstName);
                register_info_edit_lastname.getEditText().setText(lastName);
                register_info_country.getEditText().setText(country);
                register_info_edit_email.getEditText().setText(email);
                // Both password inputs get the same plain value, so the confirmation check passes
                // for prefilled data; hashing happens later in proceedNextScreen.
                register_info_edit_password.getEditText().setText(password);
                register_info_edit_password_confirm.getEditText().setText(password);
                register_info_edit_birth.getEditText().setText(dob);
                register_info_text_gender.getEditText().setText(gender);
                register_security_spinner_question_1.getEditText().setText(securityQ);
                register_security_edit_answer_1.getEditText().setText(securityA);
            }
        }
    }

    /**
     * Picker labels filled in initState, index-aligned with mCountryList.
     */
    ArrayList<AttributeCellData> countryList = new ArrayList<>();


    @AfterViews
    protected void setupListeners() {
        setHasOptionsMenu(true);

        setupQuestions();
        setupListenersForSecurityQuesiton();
        setCountry();
        setGender();

        register_info_edit_birth.setExpandable(true);
        register_info_text_gender.setExpandable(true);
        register_info_country.setExpandable(true);


        // Whether the pairing response belongs to a PT user decides whether the welcome block
        // takes up space.
        boolean isPTUser = PTUserHelper.isPTUser(initPairingResponse);

        if (isPTUser) {
            ll_welcomeText.setVisibility(View.VISIBLE);
        } else {
            ll_welcomeText.setVisibility(View.GONE);
        }

        prefillData();

        // Use the current date as the default date in the picker
        final Integer year = Calendar.getInstance().get(Calendar.YEAR);
        final Integer month = Calendar.getInstance().get(Calendar.MONTH);
        final Integer day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The date picker writes a chosen date only if DataValidationService accepts it; otherwise
        // it shows a toast and leaves the field as it was. DatePicker months and Calendar.set
        // months are both zero-based, so picking 5 March 1990 gives monthOfYear 2, and
        // cal.set(1990, 2, 5) is again 5 March.
        final AppLocaleDatePickerDialog mpdDateOfBirth = new AppLocaleDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The logged month is zero-based, so March appears as 2.
                Log.d(TAG, "Received. " + year + "/" + monthOfYear);
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                if (!DataValidationService.validateDataOfBirth(cal.getTime())) {
                    String content = String.format(getString(R.string.required_input_invalid), getString(R.string.register_profile_input_dob));

                    ToastUtils
                            .makeText(getActivity(), content,
                                    Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Uses the app-locale format, the one processBirthday expects when it converts
                    // the value to server format.
                    RegisterSignupInfoFragment.this.register_info_edit_birth.getEditText().setText(FormatUtils.getDateFormat(getActivity()).format(cal.getTime()));
                }
            }
        }, year, month, day);
        // Applied once, before the dialog is first shown by either listener.
        DataValidationService.preValidateDateOfBirth(mpdDateOfBirth);
        register_info_edit_birth.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Showing only on ACTION_UP opens the dialog once per tap rather than on both
                // press and release; returning false lets the EditText still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mpdDateOfBirth.show();
                }
                return false;
            }
        });
        register_info_edit_birth.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mpdDateOfBirth.show();
                }
            }
        });

        // The keyboard's Done key on the last input submits the form like the menu button;
        // returning false keeps the default editor-action handling.
        register_security_edit_answer_1.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    onBottomButtonClick();
                }
                return false;
            }
        });

        validateUserInputService();

    }

    /**
     * Binds an input validator to each field, each with its own failure text, which
     * validateUserInput later reads through isValid and getFailedReason. The country input gets no
     * validator here.
     */
    private void validateUserInputService() {
        EmptyInputValidationService emptyInputValidationService_firstname =
                EmptyInputValidationService_.getInstance_(getActivity());

        // Puts the field label into the empty-input pattern, so the message names the first-name
        // field.
        emptyInputValidationService_firstname.setFailedReason(String.format(register_profile_error_input_empty, register_profile_input_firstname));

        register_info_edit_firstname.bind(emptyInputValidationService_firstname);
        register_info_edit_firstname.setOnValidateListener(new PowaLabelInputValidateListener());


        EmptyInputValidationService emptyInputValidationService_lastname =
                EmptyInputValidationService_.getInstance_(getActivity());

        emptyInputValidationService_lastname.setFailedReason(String.format(register_profile_error_input_empty, register_profile_input_lastname));

        register_info_edit_lastname.bind(emptyInputValidationService_lastname);
        register_info_edit_lastname.setOnValidateListener(new PowaLabelInputValidateListener());


        EmptyInputValidationService emptyInputValidationService_password =
                EmptyInputValidationService_.getInstance_(getActivity());

        emptyInputValidationService_password.setFailedReason(String.format(register_profile_error_input_empty, register_profile_error_password_invalid));

        PasswordValidationService passwordValidationService_password =
                PasswordValidationService_.getInstance_(getActivity());

        passwordValidationService_password.setFailedReason(getString(R.string.register_profile_error_password_invalid));

        // The password input gets both a password-rule check and an empty check.
        register_info_edit_password.bind(passwordValidationService_password);
        register_info_edit_password.bind(emptyInputValidationService_password);
        register_info_edit_password.setOnValidateListener(new PowaLabelInputValidateListener());

        EmptyInputValidationService emptyInputValidationService_confirm_password =
                EmptyInputValidationService_.getInstance_(getActivity());

        emptyInputValidationService_confirm_password.setFailedReason(String.format(register_profile_error_input_empty, register_profile_error_password_confirm_mismatch));

        PasswordValidationService passwordValidationService_confirm_password =
                PasswordValidationService_.getInstance_(getActivity());

        passwordValidationService_confirm_password.setFailedReason(getString(R.string.register_profile_error_password_invalid));

        // The confirmation input gets the same two kinds of check; whether it matches the password
        // is tested separately in validateUserInput.
        register_info_edit_password_confirm.bind(passwordValidationService_confirm_password);
        register_info_edit_password_confirm.bind(emptyInputValidationService_confirm_password);
        register_info_edit_password_confirm.setOnValidateListener(new PowaLabelInputValidateListener());


        // Validate date of birth required field

        EmptyInputValidationService emptyInputValidationService_date_of_birth =
                EmptyInputValidationService_.getInstance_(getActivity());

        emptyInputValidationService_date_of_birth.setFailedReason(String.format(register_profile_error_input_empty, toast_dateofbirth_required));

        // The birth field is only written by the date picker, so this check fails until a valid
        // date has been chosen.
        register_info_edit_birth.bind(emptyInputValidationService_date_of_birth);
        register_info_edit_birth.setOnValidateListener(new PowaLabelInputValidateListener());


        // Validate gender required field

        EmptyInputValidationService emptyInputValidationService_gender =
                EmptyInputValidationService_.getInstance_(getActivity());
        emptyInputValidationService_gender.setFailedReason(String.format(register_profile_error_input_empty, toast_gender_required));

        register_info_text_gender.bind(emptyInputValidationService_gender);
        register_info_text_gender.setOnValidateListener(new PowaLabelInputValidateListener());


        EmptyInputValidationService emptyInputValidationService_spinnerQ =
                EmptyInputValidationService_.getInstance_(getActivity());
        emptyInputValidationService_spinnerQ.setFailedReason(String.format(register_profile_error_input_empty, register_security_error_question_1_empty));

        register_security_spinner_question_1.bind(emptyInputValidationService_spinnerQ);
        register_security_spinner_question_1.setOnValidateListener(new PowaLabelInputValidateListener());

        EmptyInputValidationService emptyInputValidationService_spinnerA =
                EmptyInputValidationService_.getInstance_(getActivity());
        emptyInputValidationService_spinnerA.setFailedReason(String.format(register_profile_error_input_empty, register_security_error_input_answer_1_empty));

        register_security_edit_answer_1.bind(emptyInputValidationService_spinnerA);
        register_security_edit_answer_1.setOnValidateListener(new PowaLabelInputValidateListener());


        // The email input gets only the email validator.
        EmailValidationService emailValidationService = EmailValidationService_.getInstance_(getActivity());
        emailValidationService.setFailedReason(String.format(register_profile_error_input_empty, setting_change_email_error_input_newemail_invalid));

        register_info_edit_email.bind(emailValidationService);
        register_info_edit_email.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    /**
     * Builds a two-entry choice list, male then female, and opens PowaPickChoiceActivity on focus
     * or click; the picked string comes back under REQUEST_GENDER.
     */
    private void setGender() {
        final ArrayList<String> genderList = new ArrayList<>();
        genderList.add(setting_pui_new_toggle_gender_male_long);
        genderList.add(setting_pui_new_toggle_gender_female_long);

        register_info_text_gender.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PowaPickChoiceActivity.startProcessing(getActivity(),
                            REQUEST_GENDER, register_profile_input_gender, AttributeCell_.class,
                            AttributeCellData.class, genderList);
                }
            }
        });

        register_info_text_gender.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PowaPickChoiceActivity.startProcessing(getActivity(),
                        REQUEST_GENDER, register_profile_input_gender, AttributeCell_.class,
                        AttributeCellData.class, genderList);
            }
        });

        // Keyboard navigation moves from gender to the security question.
        register_info_text_gender.setNextFocusDownId(R.id.register_security_spinner_question_1);
    }

    /**
     * Checks the fields in screen order and throws a UiInputException for the first one that
     * fails, so each press reports a single error. The second block tests country, gender,
     * question and answer text directly; country has no bound validator, so its emptiness is
     * caught only there.
     */
    protected void validateUserInput() throws UiInputException {
        if (!register_info_edit_firstname.isValid()) {
            throw new UiInputException(register_info_edit_firstname, register_info_edit_firstname.getFailedReason(), false, false);
        }

        if (!register_info_edit_lastname.isValid()) {
            throw new UiInputException(register_info_edit_lastname, register_info_edit_lastname.getFailedReason(), false, false);
        }

        if (!register_info_country.isValid()) {
            throw new UiInputException(register_info_country, register_info_country.getFailedReason(), false, false);
        }

        if (!register_info_edit_email.isValid()) {
            throw new UiInputException(register_info_edit_email, register_info_edit_email.getFailedReason(), false, false);
        }


        // The password rules apply only while the password input is enabled; when it is disabled,
        // mHashedPassword is sent instead.
        if (register_info_edit_password.isEnabled()) {
            if (!register_info_edit_password.isValid()) {
                throw new UiInputException(register_info_edit_password, register_info_edit_password.getFailedReason(), false, false);
            }

            if (!register_info_edit_password_confirm.isValid()) {
                throw new UiInputException(register_info_edit_password, register_info_edit_password_confirm.getFailedReason(), false, false);
            }


            String password = register_info_edit_password.getEditText().getText().toString();
            String passwordConfirm = register_info_edit_password_confirm.getEditText().getText().toString();

            // Exact, case-sensitive comparison: "abc" and "Abc" are rejected as a mismatch.
            if (!password.equals(passwordConfirm)) {
                throw new UiInputException(register_info_edit_password_confirm, getString(R.string.register_profile_error_password_confirm_mismatch), false, false);
            }
        }

        if (!register_info_edit_birth.isValid()) {
            throw new UiInputException(register_info_edit_birth, register_info_edit_birth.getFailedReason(), false, false);
        }

        if (!register_info_text_gender.isValid()) {
            throw new UiInputException(register_info_text_gender, register_info_text_gender.getFailedReason(), false, false);
        }


        if (!register_security_spinner_question_1.isValid()) {
            throw new UiInputException(register_security_spinner_question_1, register_security_spinner_question_1.getFailedReason(), false, false);
        }


        // The last spinner position stands for a user-written question; with five entries,
        // position 4 requires the free-text question to be filled in.
        if (register_security_spinner_question_1.getSelectedItemPosition() == register_security_spinner_question_1.getCount() - 1) {
            String question1 = register_security_edit_question_1.getEditText().getText().toString();
            if (TextUtils.isEmpty(question1)) {
                throw new UiInputException(register_security_edit_question_1, register_security_error_question_custom_1_empty, false, false);
            }
        }

        if (!register_security_edit_answer_1.isValid()) {
            throw new UiInputException(register_security_edit_answer_1, register_security_edit_answer_1.getFailedReason(), false, false);
        }


        if (TextUtils.isEmpty(register_info_country.getEditText().getText())) {
            throw new UiInputException(register_info_country, String.format(register_profile_error_input_empty, toast_country_required), false, false);
        }
        if (TextUtils.isEmpty(register_info_text_gender.getEditText().getText())) {
            throw new UiInputException(register_info_text_gender, String.format(register_profile_error_input_empty, toast_gender_required), false, false);
        }
        if (TextUtils.isEmpty(register_security_spinner_question_1.getEditText().getText().toString())) {
            throw new UiInputException(register_security_spinner_question_1, register_security_error_question_1_empty, false, false);
        }
        if (register_security_spinner_question_1.getSelectedItemPosition() == register_security_spinner_question_1.getCount() - 1) {
            String question1 = register_security_edit_question_1.getEditText().getText().toString();
            if (TextUtils.isEmpty(question1)) {
                throw new UiInputException(register_security_edit_question_1, register_security_error_question_custom_1_empty, false, false);
            }
        }
        String answer1 = register_security_edit_answer_1.getEditText().getText().toString();
        if (TextUtils.isEmpty(answer1)) {
            throw new UiInputException(register_security_edit_answer_1, register_security_error_input_answer_1_empty, false, false);
        }
    }

    /**
     * Builds the User from the inputs and starts the policy fetch; registration itself happens
     * only after the agreement step returns in onActivityResult. It must run after
     * validateUserInput has passed.
     */
    protected void proceedNextScreen() {

        String email = register_info_edit_email.getEditText().getText().toString();
        String password = register_info_edit_password.getEditText().getText().toString();
        String firstName = register_info_edit_firstname.getEditText().getText().toString();
        String lastName = register_info_edit_lastname.getEditText().getText().toString();
        String gender = register_info_text_gender.getEditText().getText().toString();
        Gender mGender;
        // A case-insensitive match with the female label gives Gender.F; any other text gives
        // Gender.M.
        if (gender.equalsIgnoreCase(setting_pui_new_toggle_gender_female_long)) {
            mGender = Gender.F;
        } else {
            mGender = Gender.M;
        }

        String securityQ;
        // Same last-position rule as in validateUserInput: the free-text question replaces the
        // spinner text.
        if (register_security_spinner_question_1.getSelectedItemPosition() == register_security_spinner_question_1.getCount() - 1) { // Last Item of spinner is custom question

            securityQ = register_security_edit_question_1.getEditText().getText().toString();
        } else {
            securityQ = register_security_spinner_question_1.getEditText().getText().toString();
        }
        String securityA = register_security_edit_answer_1.getEditText().getText().toString();


        // Gives null if the displayed date cannot be parsed in the app-locale format.
        String birthday = processBirthday();

        userToBeRegistered = new User();
        userToBeRegistered.setFirstName(firstName);
        userToBeRegistered.setLastName(lastName);
        userToBeRegistered.setGender(mGender);
        userToBeRegistered.setDob(birthday);
        userToBeRegistered.setEmailAddress(email);
        // Taken from ZnapLocaleManager, not from the text field, so it is the last country passed
        // to onCountrySelected.
        userToBeRegistered.setCountryOfResidence(ZnapLocaleManager.getInstance(getActivity()).getCountryOfResidence());
        userToBeRegistered.setSecurityQuestion(securityQ);
        userToBeRegistered.setSecurityAnswer(securityA);

        try {
            // The plain password is hashed through DataSecurityUtils.hash; if the algorithm is
            // unavailable, the error is reported and the flow stops before any request is sent.
            userToBeRegistered.setPassword(register_info_edit_password.isEnabled() ?
                    DataSecurityUtils.hash(password) : mHashedPassword);
        } catch (NoSuchAlgorithmException e) {
            handleZnapException(new ZnapException(e));
            e.printStackTrace();
            return;
        }

        userToBeRegistered.setLocale(ZnapLocaleManager.getInstance(getActivity()).getLocale().toString());
        userToBeRegistered.setRegisterSourceApp(ZnapManager.getAppType());

        // The one-time token comes only from the pairing response.
        if (null != initPairingResponse) {
            mOneTimeToken = initPairingResponse.getOneTimeToken();
        }


        // The policy fetch decides whether the agreement screen is needed before registration.
        showAgreementScreen();

    }

    /**
     * Wraps the user and mOneTimeToken in a RegisterUserRequest and runs it through GeneralApiTask
     * in a processing activity; the responses come back under REQUEST_NEXT in the "mApiResponses"
     * extra.
     */
    private void registerUserRequest(User userToBeRegistered) {
        if (null != userToBeRegistered) {
            RegisterUserRequest rur = new RegisterUserRequest();
            rur.setUser(userToBeRegistered);
            rur.setOneTimeToken(mOneTimeToken);
            ArrayList<Object> requests = new ArrayList<>();
            requests.add(UserRegistrationRESTServiceInfoFactory.createUserInfo(rur));
            GeneralApiTask task = new GeneralApiTask(requests);
            startProcessingActivity(task, "mApiResponses", REQUEST_NEXT);
        } else {
            Log.v(TAG, "how come userToBeRegistered is null????? ");
        }
    }

    /**
     * Shared by the menu button and the keyboard Done key: it validates, shows the first input
     * error through handleUiInputException and stops, and continues only when every check has
     * passed.
     */
    private void onBottomButtonClick() {
        try {
            validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, e);
            handleUiInputException(e);
            return;
        }

        proceedNextScreen();
    }


    @Override
    public boolean handleZnapException(ZnapException exception) {

        boolean result = false;
        // A null exception means the result carried no error, and nothing is handled.
        if (null == exception) {
            return false;
        }
        switch (exception.getType()) {
            case error_registered_emailaddress:
                showEmailAlreadyExistsDialog(exception.getMessage(getActivity()));
                result = true;
                break;
            default:
                result = super.handleZnapException(exception);
                break;
        }

        return result;
    }

    /**
     * Requests the policy links for the stored country of residence; the answer arrives as
     * REQUEST_FETCH_AGREEMENT.
     */
    private void showAgreementScreen() {
        PolicyReferenceRequest request = new PolicyReferenceRequest();
        request.setCountryOfResidence(ZnapLocaleManager.getInstance(getActivity()).getCountryOfResidence());
        ArrayList<Object> requests = new ArrayList<>();
        requests.add(ApiRESTServiceInfoFactory.requestPolicyInfo(request));
        GeneralApiTask task = new GeneralApiTask(requests);
        startProcessingActivity(task, "mApiResponses", REQUEST_FETCH_AGREEMENT);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handleZnapException(getZnapException(data))) {
            return;
        }

        Country mCountry;
        switch (requestCode) {
            case REQUEST_LIST_COUNTRY:
                if (Activity.RESULT_OK == resultCode) {
                    Preconditions.checkNotNull(data);
                    // The country list activity answers through the same selected-item helper as
                    // PowaPickChoiceActivity; the first item is the chosen Country.
                    mCountry = (Country) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                    register_info_country.getEditText().setText(mCountry.getName());
                    // Updates ZnapLocaleManager, so the registration and the policy fetch use this
                    // country.
                    onCountrySelected(mCountry);
                }
                break;
            case REQUEST_NEXT:
                if (Activity.RESULT_OK == resultCode) {
                    List<RegisterUserResponse> responses = (List<RegisterUserResponse>) data.getSerializableExtra("mApiResponses");
                    Preconditions.checkNotNull(responses);
                    // Only the first response's token is used; the host must implement the
                    // callback interface, because mOnNextClickedInterface is called here.
                    oneTimeToken = responses.get(0).getOneTimeToken();
                    mOnNextClickedInterface.onNextButtonClickedForOTPScreen(oneTimeToken);
                } else {
                    // A cancelled result carrying a payment state is passed back to the caller
                    if (resultCode == Activity.RESULT_CANCELED && null != data && null != data.getSerializableExtra("intentPaymentState")) {
                        getActivity().setResult(resultCode, data);
                        getActivity().finish();
                        return;
                    }
                }
                break;
            case REQUEST_QUERY_SQ:
                if (Activity.RESULT_OK == resultCode) {
                    Preconditions.checkNotNull(data);
                    ArrayList<Integer> selectedItem = (ArrayList<Integer>) data.getSerializableExtra("EXTRA_SELECTED_ITEM_POSITION");
                    // The first position in the returned list is the chosen question and is passed
                    // on to the spinner input.
                    Integer selectedPosition = selectedItem.get(0);
                    register_security_spinner_question_1.onPowaPickedChoiceListener(null, selectedPosition);
                    // Picking the last entry reveals the free-text question and focuses it; any
                    // other entry hides it and moves focus to the answer.
                    if (selectedPosition == (register_security_spinner_question_1.getCount() - 1)) { // Last Item of spinner is custom question
                        register_security_edit_question_1.setVisibility(View.VISIBLE);
                        register_security_edit_question_1_divider.setVisibility(View.VISIBLE);
                        register_security_edit_question_1.requestFocus();
                    } else {
                        register_security_edit_question_1.setVisibility(View.GONE);
                        register_security_edit_question_1_divider.setVisibility(View.GONE);
                        register_security_edit_answer_1.requestFocus();
                    }
                }
                break;

            case REQUEST_GENDER:
                if (Activity.RESULT_OK == resultCode) {
                    String gender = (String) PowaPickChoiceActivity.getSelectedItem(data).get(0);
                    register_info_text_gender.getEditText().setText(gender);
                }
                // Whatever the result, the gender input stops taking focus in touch mode, so later
                // taps go through its click listener, and the keyboard is hidden.
                register_info_text_gender.getEditText().setFocusableInTouchMode(false);
                register_info_text_gender.setFocusableInTouchMode(false);
                hideSoftKeyBoard(register_info_text_gender);

                break;

            case REQUEST_SHOW_AGREEMENT:
                // Registration is sent only when the agreement screen returns RESULT_OK; any other
                // result leaves the user on this form.
                if (Activity.RESULT_OK == resultCode) {
                    registerUserRequest(userToBeRegistered);
                }
                break;

            case REQUEST_FETCH_AGREEMENT:
                if (Activity.RESULT_OK == resultCode) {
                    List<PolicyReferenceResponse> responses = (List<PolicyReferenceResponse>)
                            data.getSerializableExtra("mApiResponses");
                    String aTncLink = responses.get(0).getTermsAndConditionsLink();
                    String aPrivacyPolicyLink = responses.get(0).getPrivacyPolicyLink();

                    // Only when both links are empty is the agreement screen skipped; a single
                    // non-empty link is enough to show it.
                    if (TextUtils.isEmpty(aTncLink) && TextUtils.isEmpty(aPrivacyPolicyLink)) {
                        registerUserRequest(userToBeRegistered);
                    } else {
                        RegisterAgreementActivity.startForResult(getActivity(),
                                REQUEST_SHOW_AGREEMENT, aTncLink, aPrivacyPolicyLink);
                    }
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the keyboard for the window that holds the given input.
     */
    private void hideSoftKeyBoard(PowaLabelInput edittext) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * Loads the question strings from the first SecurityQuestion and makes a click or focus on the
     * spinner input start its picker with a fresh question request; the choice returns under
     * REQUEST_QUERY_SQ.
     */
    protected void setupQuestions() {

        mQuestions1 = mSecurityQuestionList.get(0).getSecurityQuestions();

        this.register_security_spinner_question_1.setIndexable(false);
        this.register_security_spinner_question_1.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register_security_spinner_question_1.start(getActivity(), REQUEST_QUERY_SQ, getQuerySecurityQuestionRequest(),
                        register_profile_input_security_question);
                setOnActivityResultFocusNextView(register_security_spinner_question_1);
            }
        });

        this.register_security_spinner_question_1.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_security_spinner_question_1.start(getActivity(), REQUEST_QUERY_SQ, getQuerySecurityQuestionRequest(),
                            register_profile_input_security_question);
                    setOnActivityResultFocusNextView(register_security_spinner_question_1);
                }
            }
        });
    }

    /**
     * The request carries the current locale as a string, for example "en_GB" from
     * Locale.toString.
     */
    private RsApiServiceInfo getQuerySecurityQuestionRequest() {
        SecurityQuestionRequest sqr = new SecurityQuestionRequest();
        sqr.setLocale(ZnapLocaleManager.getInstance(getActivity()).getLocale().toString());
        return com.belranix.mobile.rs.api.UserRegistrationRESTServiceInfoFactory.listSecurityChallengeInfo(sqr);
    }

    /**
     * Stores the country id, not its display name, as the country of residence.
     */
    protected void onCountrySelected(Country country) {
        ZnapLocaleManager.getInstance(getActivity()).setCountryOfResidence(country.getId());
    }

    /**
     * Tells the spinner input how to read a SecurityQuestionResponse: the list comes from the
     * first SecurityQuestion, and each question string is both its display text and its key.
     * preload then starts the request with the same code as the picker.
     */
    private void setupListenersForSecurityQuesiton() {
        register_security_spinner_question_1.setEnabled(true);
        register_security_spinner_question_1.setZnapResponseProcessor(new LoadableLabelInput.ZnapResponseProcessor<String>() {
            @Override
            public List<String> getList(ZnapResponse response) {
                return ((SecurityQuestionResponse) response).getQuestions().get(0).getSecurityQuestions();
            }

            @Override
            public String getDisplayText(Object item) {
                return (String) item;
            }

            @Override
            public String getKey(Object item) {
                return (String) item;
            }
        });

        register_security_spinner_question_1.preload(getActivity(), REQUEST_QUERY_SQ, getQuerySecurityQuestionRequest(), "");
    }


    /**
     * Finishes the host with RESULT_OK and a "gotoLogin" flag, as the dialog's login button does.
     */
    public void startLogin() {

        Intent intent = new Intent();
        intent.putExtra("gotoLogin", Boolean.TRUE);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    /**
     * Turns the displayed date back into server format. For example, if the app format were
     * dd/MM/yyyy and the server format yyyy-MM-dd, "05/03/1990" would become "1990-03-05"; text
     * that cannot be parsed gives null.
     */
    private String processBirthday() {
        String date = register_info_edit_birth.getEditText().getText().toString();

        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = FormatUtils.getDateFormat(getActivity());
            cal.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            Log.w(TAG, e);
            return null;
        }
        SimpleDateFormat sdf = FormatUtils.getServerDateFormat();
        date = sdf.format(cal.getTime());
        return date;
    }

    /**
     * Linear search that returns the first Country whose id equals the given code and records it
     * in mCountryDetected; no match returns null.
     */
    private Country detectCor(String cor) {

        Country country = null;
        Iterator<Country> it = mCountryList.iterator();
        while (it.hasNext()) {
            country = it.next();
            if (country.getId().equals(cor)) {
                mCountryDetected = country;
                return country;
            }
        }
        return null;
    }

    /**
     * Three-way dialog: login finishes the host with a "gotoLogin" flag, reset password finishes
     * it with "gotoResetPW", and OK only closes the dialog so the user can change the email.
     */
    private void showEmailAlreadyExistsDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(getResources().getString(R.string.register_alert_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("gotoLogin", true);
                        data.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.register_alert_ok), null)
                .setNeutralButton(getResources().getString(R.string.register_alert_resetpassword), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("gotoResetPW", true);
                        data.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }
                }).create();

        dialog.show();
    }

}
