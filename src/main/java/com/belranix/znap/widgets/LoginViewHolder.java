/*
 * Builds a login form with an email field, a phone field with a country area-code selector, and an
 * optional password field. Typing into email or phone disables the other and collapses its row
 * with a height animation. The constructor reads the show-password, show-phone and title
 * attributes before any child view exists. Once the views are bound, injectIds attaches the two
 * text watchers and updateUi applies the flags. validateUserInput throws UiInputException pointing
 * at the first failing field, and getUserIdentity packages the email, the filtered phone number
 * and the selected area code.
 */
package com.belranix.znap.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belranix.mobile.rs.component.Country;
import com.belranix.util.Preconditions;
import com.belranix.znap.R;
import com.belranix.znap.animation.CollapseAnimation;
import com.belranix.znap.animation.ExpandAnimation;
import com.belranix.znap.animation.HeightAnimation;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.util.EntityUtils;
import com.belranix.znap.core.widget.FormatPhoneNumberOnFocusChangeListener;
import com.belranix.znap.core.widget.RegularLabelInput;
import com.belranix.znap.entity.UserIdentity;
import com.belranix.znap.entity.sharedpreferences.CountrySharedPreferences_;
import com.belranix.znap.service.AreaCodeSelectorService;
import com.belranix.znap.service.DataValidationService;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.jetbrains.annotations.NotNull;

@EViewGroup(R.layout.widget_login)
public class LoginViewHolder extends LinearLayout {

    private Activity activity;
    /**
     * These flags track current state: showPasswordField, hidePasswordField and hidePhoneField
     * update them, and the text watchers and validateUserInput read them.
     */
    protected boolean mIsPasswordFieldShown = true;
    protected boolean mIsPhoneFieldShown = true;
    /**
     * Holds the XML title; updateUi applies it only when non-empty, and both setTitle overloads
     * keep it in step.
     */
    protected String mTitle;

    public LoginViewHolder(Context context) {
        this(context, null);
    }

    public LoginViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both flags default to true when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widgets_LoginViewHolder);
        // Both flags default to true when the attribute is absent, so a plain layout shows every
        // field.
        mIsPasswordFieldShown = a.getBoolean(R.styleable.widgets_LoginViewHolder_showPasswordField, true);
        mIsPhoneFieldShown = a.getBoolean(R.styleable.widgets_LoginViewHolder_showPhoneField, true);
        // getString gives null when loginTitle is not set, which updateUi treats as no title.
        mTitle = a.getString(R.styleable.widgets_LoginViewHolder_loginTitle);
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    /**
     * The views below are bound only after inflation, so they are null in the constructor and
     * usable from injectIds and updateUi onward.
     */
    @ViewById
    protected TextView login_text_enter_info;
    @ViewById
    protected View layout_username;
    @ViewById
    protected LinearLayout ll_togglable_password;
    @ViewById
    protected View layout_phone_number;
    @ViewById
    protected RegularLabelInput login_edit_username;
    @ViewById
    protected RegularLabelInput login_edit_phone_number;
    @ViewById
    protected TogglablePasswordViewHolder vhTogglablePassword;
    @ViewById
    protected AreaCodeSelector acSelector;
    @ViewById
    protected TextView txt_areacode;

    /**
     * Preferences holding a country as JSON, which the area-code listeners read.
     */
    @Pref
    protected CountrySharedPreferences_ mCountrySharedPreferences;

    @Deprecated
    private FormatPhoneNumberOnFocusChangeListener mFormatPhoneNumberOnFocusChangeListener;

    /**
     * Exposed through getters and setters so callers can reuse the default watchers or attach
     * their own.
     */
    protected TextWatcher twEmail;
    protected TextWatcher twPhoneNumber;

    /**
     * Created on the first change from empty to non-empty in the other field and then reused; each
     * expand animation is created together with its collapse animation.
     */
    private HeightAnimation emailCollapseAnimation;
    private HeightAnimation emailExpandAnimation;

    private HeightAnimation phoneCollapseAnimation;
    private HeightAnimation phoneExpandAnimation;

    /**
     * Resolved from resources before the views are bound and combined by String.format into the
     * validation messages.
     */
    @StringRes
    @NotNull
    protected String login_input_phone_number;

    @StringRes
    @NotNull
    protected String required_input_invalid;

    @StringRes
    @NotNull
    protected String required_input_empty;

    @StringRes
    @NotNull
    protected String login_input_email;

    @StringRes
    @NotNull
    protected String login_input_password;

    @StringRes
    @NotNull
    protected String login_or;

    /**
     * Makes email and phone mutually exclusive inputs; it must run after binding because it
     * dereferences the input views.
     */
    @AfterViews
    protected void injectIds() {
        twEmail = new TextWatcher() {
            // Length before each edit, so afterTextChanged can tell the first character typed into
            // an empty field from later edits.
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any email text disables the phone row, its input and the area code selector.
                if (s.length() > 0) {
                    layout_phone_number.setEnabled(false);
                    login_edit_phone_number.getEditText().setEnabled(false);
                    getAreaCodeSelector().setEnabled(false);

                    if (mIsPasswordFieldShown) {
                        login_edit_phone_number.getEditText()
                                .setNextFocusDownId(R.id.edit_password);
                    }

                    // Collapse only on the empty to non-empty transition: typing "a" into an empty
                    // field has lengthBefore 0 and collapses, while a following "b" has
                    // lengthBefore 1 and does not restart the animation.
                    if (s.length() > 0 && lengthBefore == 0) {
                        if (phoneCollapseAnimation == null) {
                            phoneCollapseAnimation = new CollapseAnimation(layout_phone_number);
                            phoneExpandAnimation = new ExpandAnimation(layout_phone_number);
                        }
                        // A phone row configured as hidden is not animated, so it stays gone.
                        if (mIsPhoneFieldShown) {
                            layout_phone_number.startAnimation(phoneCollapseAnimation);
                        }
                    }
                } else {
                    // Clearing the email re-enables phone input; the row expands only if a
                    // collapse animation was ever created, so a row that never collapsed is not
                    // animated.
                    layout_phone_number.setEnabled(true);
                    login_edit_phone_number.getEditText().setEnabled(true);
                    getAreaCodeSelector().setEnabled(true);

                    if (mIsPhoneFieldShown && phoneExpandAnimation != null) {
                        layout_phone_number.startAnimation(phoneExpandAnimation);
                    }
                }
            }
        };
        login_edit_username.getEditText().addTextChangedListener(twEmail);

        // Set on the phone field's wrapper, not on its inner EditText.
        login_edit_phone_number.setOnFocusChangeListener(phonenumberFocusListener);

        twPhoneNumber = new TextWatcher() {
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone text disables only the email input; the area code selector stays usable.
                if (s.length() > 0) {
                    login_edit_username.getEditText().setEnabled(false);

                    if (mIsPasswordFieldShown) {
                        login_edit_phone_number.getEditText()
                                .setNextFocusDownId(R.id.login_edit_password);
                    }

                    // Same empty to non-empty rule as the email watcher, applied to the email row.
                    if (s.length() > 0 && lengthBefore == 0) {
                        if (emailCollapseAnimation == null) {
                            emailCollapseAnimation = new CollapseAnimation(layout_username);
                            emailExpandAnimation = new ExpandAnimation(layout_username);
                        }
                        if (emailCollapseAnimation != null) {
                            layout_username.startAnimation(emailCollapseAnimation);
                        }
                    }
                } else {
                    // Clearing the phone re-enables email input; the row expands only once the
                    // animations exist.
                    login_edit_username.getEditText().setEnabled(true);

                    if (emailCollapseAnimation != null) {
                        layout_username.startAnimation(emailExpandAnimation);
                    }
                }
            }
        };

        login_edit_phone_number.getEditText().addTextChangedListener(twPhoneNumber);

    }

    /**
     * Applies the XML flags once the views exist. One of showPasswordField or hidePasswordField
     * always runs, because each also installs the area-code listener; the phone row is only ever
     * hidden here, never made visible.
     */
    @AfterViews
    public void updateUi() {
        setOrientation(VERTICAL);
        if (mIsPasswordFieldShown) {
            this.showPasswordField();
        } else {
            this.hidePasswordField();
        }

        if (!mIsPhoneFieldShown) {
            this.hidePhoneField();
        }

        // An empty title leaves the label as the layout defines it.
        if (!TextUtils.isEmpty(mTitle)) {
            this.setTitle(mTitle);
        }
    }

    /**
     * There is no matching show method; clearing the flag also stops the email watcher from
     * animating the row back in.
     */
    public void hidePhoneField() {
        layout_phone_number.setVisibility(GONE);
        mIsPhoneFieldShown = false;
    }

    public void setTitle(String title) {
        // The label may still be unbound; the title is kept in mTitle either way, so updateUi
        // applies it after binding.
        if (login_text_enter_info != null) {
            login_text_enter_info.setText(title);
            if (TextUtils.isEmpty(title)) {
                login_text_enter_info.setVisibility(View.GONE);
            } else {
                login_text_enter_info.setVisibility(View.VISIBLE);
            }
        }
        mTitle = title;
    }

    /**
     * Visibility follows the resolved text, so a resource holding an empty string hides the label.
     */
    public void setTitle(int stringRes) {
        if (login_text_enter_info != null) {
            login_text_enter_info.setText(stringRes);
            if (TextUtils.isEmpty(login_text_enter_info.getText())) {
                login_text_enter_info.setVisibility(View.GONE);
            } else {
                login_text_enter_info.setVisibility(View.VISIBLE);
            }
        }
        mTitle = getContext().getString(stringRes);
    }

    public TextWatcher getEmailTextWatcher() {
        return twEmail;
    }

    /**
     * Adds the given watcher to the email input; a watcher already attached, including the default
     * from injectIds, stays attached, so both run on each edit.
     */
    public void setEmailTextWatcher(TextWatcher tw) {
        twEmail = tw;
        login_edit_username.getEditText().addTextChangedListener(twEmail);
    }

    public TextWatcher getPhoneNumberTextWatcher() {
        return twPhoneNumber;
    }

    /**
     * Like setEmailTextWatcher, this adds to the phone input without detaching the current
     * watcher.
     */
    public void setPhoneNumberTextWatcher(TextWatcher tw) {
        twPhoneNumber = tw;
        login_edit_phone_number.getEditText().addTextChangedListener(twPhoneNumber);
    }

    /**
     * Shows the password block and installs an area-code listener that writes "+" and the chosen
     * code into the label, so a code of 44 shows "+44".
     */
    public void showPasswordField() {
        mIsPasswordFieldShown = true;
        ll_togglable_password.setVisibility(VISIBLE);


        acSelector.setOnAreaCodeSelectedListener(new AreaCodeSelector.OnAreaCodeSelectedListener() {
            @Override
            public void onAreaCodeSelected(Country data) {
                txt_areacode.setText("+" + data.getAreaCode());
                // Builds a phone-formatting focus listener for the selected country and stores it
                // in the field.
                mFormatPhoneNumberOnFocusChangeListener =
                        new FormatPhoneNumberOnFocusChangeListener(
                                getContext(), acSelector.getSelectedCountry());

                if (!(login_edit_phone_number.getOnFocusChangeListener() instanceof
                                FormatPhoneNumberOnFocusChangeListener)) {
                    ObjectMapper om = new ObjectMapper();
                    // A parse failure is printed and not rethrown, so selection still completes.
                    try {
                        Country country = om.readValue(
                                mCountrySharedPreferences.jsonCountry().get(), Country.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Installs the same area-code listener as showPasswordField; only the flag and the visibility
     * of the password block differ.
     */
    public void hidePasswordField() {
        mIsPasswordFieldShown = false;
        ll_togglable_password.setVisibility(GONE);

        acSelector.setOnAreaCodeSelectedListener(new AreaCodeSelector.OnAreaCodeSelectedListener() {
            @Override
            public void onAreaCodeSelected(Country data) {
                txt_areacode.setText("+" + data.getAreaCode());
                mFormatPhoneNumberOnFocusChangeListener =
                        new FormatPhoneNumberOnFocusChangeListener(
                                getContext(), acSelector.getSelectedCountry());

                if (!(login_edit_phone_number.getOnFocusChangeListener() instanceof
                                FormatPhoneNumberOnFocusChangeListener)) {
                    ObjectMapper om = new ObjectMapper();
                    try {
                        Country country = om.readValue(
                                mCountrySharedPreferences.jsonCountry().get(), Country.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Checks run in order and the first failure throws: a non-empty email that fails validation,
     * then email and phone both empty, then an empty password when the field is shown. The phone
     * number's format is not checked here.
     */
    public void validateUserInput() throws UiInputException {
        final String email = login_edit_username
                .getEditText().getText().toString();
        if (!TextUtils.isEmpty(email) && !DataValidationService
                .validateEmail(email)) {
            throw new UiInputException(login_edit_username,
                    String.format(required_input_invalid, login_input_email), true, false);
        }

        final String phone = login_edit_phone_number
                .getEditText().getText().toString();
        // With an empty email and phone "555" this passes; with both empty it throws against the
        // phone field, naming email, "or" and phone in the message.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            throw new UiInputException(login_edit_phone_number,
                    String.format(required_input_empty,
                            login_input_email + " " + login_or + " " + login_input_phone_number), true, false);
        }

        if (mIsPasswordFieldShown) {
            String password = vhTogglablePassword.getPassword();
            if (TextUtils.isEmpty(password)) {
                // An empty password is reported with the invalid-input message, not the
                // empty-input one.
                throw new UiInputException(vhTogglablePassword.edit_password,
                        String.format(required_input_invalid, login_input_password), true, false);
            }
        }
    }

    /**
     * The email is passed as typed and may be empty, the phone text goes through
     * EntityUtils.filterPhoneNumber, and the area code comes from the selector's selected country.
     */
    public UserIdentity getUserIdentity() {
        return new UserIdentity(
                login_edit_username.getEditText().getText().toString(),
                EntityUtils.filterPhoneNumber(
                        login_edit_phone_number.getEditText().getText().toString()),
                getAreaCodeSelector().getSelectedCountry().getAreaCode());
    }

    /**
     * position indexes the selector's country list and must be in range; the label is set directly
     * from that list entry.
     */
    public void selectAreaCode(final int position) {
        getAreaCodeSelector().selectAreaCode(position);
        txt_areacode.setText("+" + acSelector.getCountries().get(position).getAreaCode());
    }

    public AreaCodeSelector getAreaCodeSelector() {
        return acSelector;
    }

    public void initAreaCode(List<Country> countries, AreaCodeSelectorService acss) {
        // Both arguments are checked before the selector is initialized with them.
        Preconditions.checkArgument(countries != null && acss != null);
        getAreaCodeSelector().init(countries, acss);
    }

    public String getAreaCode() {
        return getAreaCodeSelector().getSelectedCountry().getAreaCode();
    }

    public List<Country> getCountries() {
        return getAreaCodeSelector().getCountries();
    }

    public String getInputEmail() {
        return login_edit_username.getEditText().getText().toString();
    }

    public void setInputEmail(String email) {
        login_edit_username.getEditText().setText(email);
    }

    public String getInputPassword() {
        return vhTogglablePassword.getPassword();
    }

    public String getInputPhoneNum() {
        return login_edit_phone_number.getEditText().getText().toString();
    }

    public void setPasswordTitle(String title) {
        vhTogglablePassword.setPasswordTitle(title);
    }

    // Placeholder focus listener for the phone number field; does nothing.
    private OnFocusChangeListener phonenumberFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };


}
