/*
 * Collects an email address for a password reset from a single labelled input. Once the views are
 * bound, the input gets an empty-input check and an email-format check, each with its own error
 * text. collectInputData then returns the typed address, or returns null after showing the
 * validation status when the text is empty or the input reports itself invalid.
 */
package com.belranix.znap.fragment;

import android.text.TextUtils;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.R;
import com.belranix.znap.core.validate.EmailValidationService;
import com.belranix.znap.core.validate.EmailValidationService_;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.screen_reset_password)
public class ForgotPasswordEnterEmailFragment extends PmaBaseFragment {

    private static final String TAG = ForgotPasswordEnterEmailFragment.class.getSimpleName();

    @ViewById
    protected PowaLabelInput login_edit_username;

    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;

    @StringRes
    @NotNull
    protected String error_invalid_email_address;

    @Override
    public Object collectInputData () throws UnimplementedException {
        return retrieveEmail();
    }

    public String retrieveEmail () {
        String email = login_edit_username.getEditText().getText().toString();
        // TextUtils.isEmpty catches empty text before isValid is consulted; either failure yields
        // null, which callers must treat as no usable email.
        if (TextUtils.isEmpty(email) || !login_edit_username.isValid()) {
            email = null;
            login_edit_username.displayValidationStatus();
        }

        return email;
    }

    @AfterViews
    protected void buildPage () {
        setupValidateServices();
    }

    /**
     * Both services are obtained for the current activity and bound to the same input, so the
     * input carries both checks, each with its own failure text.
     */
    protected void setupValidateServices () {
        EmptyInputValidationService emptyInputValidationService_username = EmptyInputValidationService_
                .getInstance_(getActivity());
        emptyInputValidationService_username.setFailedReason(register_profile_error_input_empty);

        EmailValidationService emailValidationService = EmailValidationService_
                .getInstance_(getActivity());
        emailValidationService.setFailedReason(error_invalid_email_address);

        login_edit_username.bind(emptyInputValidationService_username);
        login_edit_username.bind(emailValidationService);

        login_edit_username.setOnValidateListener(new PowaLabelInputValidateListener());
    }
}
