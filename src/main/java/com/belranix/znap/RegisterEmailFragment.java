/*
 * Registration screen that collects an email and a password, checks them with validation services
 * and hands them to the hosting activity. After the views are bound, buildPage sets the heading,
 * adds a bottom button that reports BOTTOM_BUTTON_CLICK to the fragment listener, and attaches an
 * empty-input check plus a format check to each of the two label inputs. The activity later calls
 * collectInputData. If either input fails validation, it shows the messages and returns null.
 * Otherwise it returns an InputData holding the values read from the login view holder.
 */
package com.belranix.znap;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.belranix.znap.core.validate.EmailValidationService;
import com.belranix.znap.core.validate.EmailValidationService_;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PasswordValidationService;
import com.belranix.znap.core.validate.PasswordValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.widgets.LoginViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.fragment_register_email)
public class RegisterEmailFragment extends PmaBaseFragment {

    /**
     * Holder that collectInputData returns; the password here is the raw typed text, and the
     * activity hashes it before it is sent anywhere.
     */
    public static class InputData{
        public String email;
        public String password;
    }
    /**
     * Passed to onFragmentCallback so the listener can tell which event fired; the bottom button
     * is the only sender.
     */
    public static enum Callback_Type {
        BOTTOM_BUTTON_CLICK
    }

    private static final String TAG = RegisterEmailFragment.class.getSimpleName();
    @StringRes(R.string.tag27_signup_with_email_header)
    @NotNull
    protected String header;
    @StringRes
    @NotNull
    protected String required_input_invalid;
    @StringRes
    @NotNull
    protected String register_profile_input_firstname;
    @StringRes
    @NotNull
    protected String register_profile_input_email;
    @StringRes
    @NotNull
    protected String register_profile_error_input_empty;
    @StringRes
    @NotNull
    protected String register_profile_error_password_invalid;
    @StringRes
    @NotNull
    protected String topheader_done;
    /**
     * Injected by matching the view id to the field name; these two inputs carry the validators
     * that isUserInputValid checks.
     */
    @ViewById
    protected PowaLabelInput login_edit_username;
    @ViewById
    protected PowaLabelInput edit_password;
    @ViewById(R.id.vh_login)
    protected LoginViewHolder loginViewHolder;

    /**
     * Runs after injection, so the views and strings used below are already set.
     */
    @AfterViews
    protected void buildPage(){
        // Without this, onCreateOptionsMenu is not called and the done action never appears.
        setHasOptionsMenu(true);
        ((PmaBaseActivity)getActivity()).setHeadingBar(header);
        addBottomButton(topheader_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the listener, including a missing listener, is logged and
                // swallowed so the click cannot crash the screen.
                try {
                    fragmentListener.onFragmentCallback(Callback_Type.BOTTOM_BUTTON_CLICK);
                } catch (Exception ex) {
                    Log.e(TAG, "error onFragmentCallback " + ex.getMessage());
                }
            }
        });

        setupValidateServices();
        loginViewHolder.setPasswordTitle(register_profile_error_password_invalid);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the done action and gives it the same title as the bottom button; its clicks reach
        // the activity's onOptionsItemSelected.
        inflater.inflate(R.menu.menu_done, menu);
        MenuItem actionbarItem = menu.findItem(R.id.actionbar_button);
        actionbarItem.setTitle(topheader_done);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public InputData collectInputData(){
        InputData data = null;
        Log.d(TAG, "collect user input data");

        // A null return tells the activity's processSignup to abort, so this also covers showing
        // the user why.
        if (!isUserInputValid()) {
        	displayValidationStatus();
            return data;
        }
        data = new InputData();
        data.email = loginViewHolder.getInputEmail();
        data.password = loginViewHolder.getInputPassword();
        return data;
    }

    /**
     * Each input gets an empty check bound before its format check, and each has its own validate
     * listener.
     */
    protected void setupValidateServices() {

        EmptyInputValidationService emptyValidationService = EmptyInputValidationService_.getInstance_(getActivity());
        emptyValidationService.setFailedReason(register_profile_error_input_empty);

        EmailValidationService emailValidationService = EmailValidationService_.getInstance_(getActivity());
		// The message comes from the required-input template with the email label formatted into
		// it.
		emailValidationService.setFailedReason(String.format(getResources().
				getString(com.belranix.znap.R.string.required_input_invalid), register_profile_input_email));

        login_edit_username.bind(emptyValidationService);
        login_edit_username.bind(emailValidationService);
        login_edit_username.setOnValidateListener(new PowaLabelInputValidateListener());

        EmptyInputValidationService emptyInputValidationService= EmptyInputValidationService_.getInstance_(getActivity());
        emptyInputValidationService.setFailedReason(register_profile_error_input_empty);
        PasswordValidationService passwordValidation= PasswordValidationService_.getInstance_(getActivity());
        passwordValidation.setFailedReason(getString(R.string.register_profile_error_password_invalid));


        edit_password.bind(emptyInputValidationService);
        edit_password.bind(passwordValidation);
        edit_password.setOnValidateListener(new PowaLabelInputValidateListener());
        
		// Caps the typed length at the maximum PasswordValidationService reports.
		edit_password.setEditTextMaxLength(PasswordValidationService.getMaxLimit());
    }

    public Boolean isUserInputValid()
    {
        // Because of short-circuiting, the password is only checked when the username passed.
        if (!login_edit_username.isValid() || !edit_password.isValid()) {
            return false;
        }
        return true;
    }
    private void displayValidationStatus(){
        login_edit_username.displayValidationStatus();
        edit_password.displayValidationStatus();
    }
}
