/*
 * Login screen taking an email and a password. initUI hides the social-media buttons, adds a Done
 * bottom button that forwards BOTTOM_BUTTON_CLICK to fragmentListener, binds validators to both
 * inputs, prefills the email from data given earlier through setData, and registers the password
 * field with the host activity as its last edit text. collectInputData asks vh_login to validate.
 * If that throws, both inputs show their status and null is returned; otherwise the typed email
 * and password are returned together. The forgot-password link logs an analytics event and opens
 * the forgot-password activity.
 */
package com.belranix.znap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.ForgotPasswordActivity_;
import com.belranix.znap.PmaBaseActivity;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.validate.EmailValidationService;
import com.belranix.znap.core.validate.EmailValidationService_;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.widgets.LoginViewHolder;
import com.belranix.znap.widgets.SocialMediaBtnSelectionViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_login_selection)
public class LoginSelectionFragment extends PmaBaseFragment {


    private static final String TAG = LoginSelectionFragment.class.getSimpleName();

    @ViewById
    protected LoginViewHolder vh_login;

    @ViewById
    protected PowaLabelInput login_edit_username;

    @ViewById
    protected PowaLabelInput edit_password;

    @ViewById
    protected LinearLayout ll_socialMediaBtnSelector;

    @ViewById
    protected SocialMediaBtnSelectionViewHolder vh_social_media_btn_selection;

    @StringRes
    @NotNull
    protected String common_done;

    @StringRes
    @NotNull
    protected String setting_change_email_error_input_newemail_invalid;

    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;

    @StringRes
    @NotNull
    protected String register_profile_error_password_invalid;

    /**
     * Stays null unless setData receives an InputData; only its email is used, and only when
     * initUI runs after setData.
     */
    protected InputData passIndata = null;

    public static enum Callback_Type {
        BOTTOM_BUTTON_CLICK;
    }

    /**
     * Holder for the values returned by collectInputData and for the email passed in through
     * setData.
     */
    public static class InputData {
        public String email;
        public String password;
    }

    @AfterViews
    public void initUI() {

        // Social login buttons are always hidden on this screen.
        ll_socialMediaBtnSelector.setVisibility(View.GONE);

        super.addBottomButton(common_done, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from the host callback is caught and logged, so a failing host
                // does not crash the click handler.
                try {
                    fragmentListener.onFragmentCallback(Callback_Type.BOTTOM_BUTTON_CLICK);
                } catch (Exception e) {
                    Log.e(TAG, "error onFragmentCallback " + e.getMessage());
                }
            }
        });

        setupValidateUserInputService();

        // Prefill happens once, at view setup; a setData call after this point does not update the
        // shown email.
        if (passIndata != null) {
            vh_login.setInputEmail(passIndata.email);
        }

        // The cast requires the host to be a PmaBaseActivity; any other host throws
        // ClassCastException here.
        PmaBaseActivity pmaba = (PmaBaseActivity) getActivity();
        pmaba.setLastEditText(edit_password.getEditText());
    }

    @Click(R.id.login_forgot_password)
    void forgotPasswordButtonClicked() {
        //log event flurry
        FlurryManager.getInstance().logEvent(getActivity(), FlurryEvent.LOGIN_FORGET_PASSWORD);

        //open forget password screen
        Intent i = new Intent(getActivity(), ForgotPasswordActivity_.class);
        startActivity(i);
    }

    @Override
    public InputData collectInputData() {
        Log.d(TAG, "validate user input data");
        InputData data = null;
        // isUserInputValid returns a boxed Boolean that is unboxed by the negation; it is never
        // null, because both of its paths return a literal.
        if (!isUserInputValid()) {
            // Both fields show their status, so an error on either one becomes visible.
            displayValidationStatus();
        } else {
            Log.d(TAG, "collect user input data");
            // Built only after validation passes, so a non-null result always comes from input
            // that vh_login accepted.
            data = new InputData();
            data.email = vh_login.getInputEmail();
            data.password = vh_login.getInputPassword();
        }

        return data;
    }

    /**
     * Returns false on the first UiInputException from vh_login; the exception is logged and not
     * passed on.
     */
    public Boolean isUserInputValid() {
        try {
            vh_login.validateUserInput();
        } catch (UiInputException e) {
            Log.w(TAG, "User Input Invalid", e);
            return false;
        }
        return true;
    }

    private void displayValidationStatus() {
        login_edit_username.displayValidationStatus();
        edit_password.displayValidationStatus();
    }

    private void setupValidateUserInputService() {
        // Username checks are bound in order: empty input first, then email format, each with its
        // own message.
        EmptyInputValidationService emptyInputValidationServiceUsername = EmptyInputValidationService_.getInstance_(getActivity());
        emptyInputValidationServiceUsername.setFailedReason(register_profile_error_input_empty);

        EmailValidationService emailValidationServiceUsername = EmailValidationService_.getInstance_(getActivity());
        emailValidationServiceUsername.setFailedReason(setting_change_email_error_input_newemail_invalid);

        login_edit_username.bind(emptyInputValidationServiceUsername);
        login_edit_username.bind(emailValidationServiceUsername);
        login_edit_username.setOnValidateListener(new PowaLabelInputValidateListener());

        EmptyInputValidationService emptyInputValidationServicePassword = EmptyInputValidationService_.getInstance_(getActivity());
        // String.format fills a format specifier in the empty-input template with the password
        // string; if the template has no specifier, the extra argument is ignored and the template
        // is used unchanged.
        emptyInputValidationServicePassword.setFailedReason(String.format(register_profile_error_input_empty, register_profile_error_password_invalid));

        edit_password.bind(emptyInputValidationServicePassword);
        // The password field gets only the empty check; no password-rule validator is bound on
        // this screen.
        edit_password.setOnValidateListener(new PowaLabelInputValidateListener());
    }

    @Override
    public void setData(Object data) throws UnimplementedException {
        // Other object types are ignored silently, leaving any earlier passIndata in place.
        if (data instanceof InputData) {
            passIndata = (InputData) data;
        }
    }
}
