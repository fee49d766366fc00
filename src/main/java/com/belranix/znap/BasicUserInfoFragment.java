/*
 * Collects a first and last name, prefilling both fields from the stored user profile and
 * attaching validation to each. After the views are injected, setUpDataValidators fills any stored
 * names, binds an EmptyInputValidationService to each field and raises the soft keyboard. A caller
 * then runs validateUserInputs, which throws when either field fails. After that, collectInputData
 * packages the current text of both fields into a UserProfileData. The order matters because
 * collectInputData does no checks of its own.
 */
package com.belranix.znap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.fragment.PmaBaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_basic_userinfo)
public class BasicUserInfoFragment extends PmaBaseFragment {
	
	private static final String TAG = BasicUserInfoFragment.class.getName();
	
	@StringRes protected String register_profile_input_firstname;
	@ViewById protected PowaLabelInput firstname;	
	
	@StringRes protected String register_profile_input_lastname;
	@ViewById protected PowaLabelInput lastname;	
		
	/**
	 * required_input_empty is the message carried by the thrown UiInputException, while
	 * required_input_empty_static is the failure reason given to each field's validation service.
	 */
	@StringRes protected String required_input_empty;
	@StringRes protected String required_input_empty_static;
	
	
	public BasicUserInfoFragment() {}
		
	/**
	 * Runs only after view injection, so firstname and lastname are non-null here.
	 */
	@AfterViews
	protected void setUpDataValidators() {

		// populate data if available
		UserProfileManager manager = UserProfileManager.getInstance(getActivity());
		// TextUtils.isEmpty covers both null and "", so a missing stored name leaves the field's
		// text as it was.
		if(!TextUtils.isEmpty(manager.getFirstName())) {
			firstname.getEditText().setText(manager.getFirstName());			
		}
		if(!TextUtils.isEmpty(manager.getLastName())) {
			lastname.getEditText().setText(manager.getLastName());			
		}

		
		/*
		 * Set on any validation failed reason
		 * Supply any information useful to help the user
		 * 
		 **/
		EmptyInputValidationService emptyInputValidationService_firstname = EmptyInputValidationService_.getInstance_(getActivity());
		// Each field obtains its service through getInstance_ and sets the same failure reason on
		// it before binding.
		emptyInputValidationService_firstname.setFailedReason(required_input_empty_static);		
		
		firstname.bind(emptyInputValidationService_firstname);
		firstname.setOnValidateListener(new PowaLabelInputValidateListener());
		
		EmptyInputValidationService emptyInputValidationService_lastname = EmptyInputValidationService_.getInstance_(getActivity());
		emptyInputValidationService_lastname.setFailedReason(required_input_empty_static);		
		
		lastname.bind(emptyInputValidationService_lastname);
		lastname.setOnValidateListener(new PowaLabelInputValidateListener());
				
		/*
		 * Opens up virtual keyboard to guide users to fill their names
		 */
		final InputMethodManager in = (InputMethodManager) getActivity().getSystemService (Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput hides the keyboard if it is already showing. When it shows it,
		// SHOW_FORCED keeps it up until it is hidden explicitly.
		in.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}	
	
	/**
	 * Both isValid calls run before the check, so both fields are evaluated even when the first
	 * fails. Every failing field shows its status, and the exception carries the first failing
	 * view, firstname before lastname: with only lastname empty, v is lastname.
	 */
	public void validateUserInputs() throws UiInputException {

		boolean firstnameVal = firstname.isValid();
		boolean lastnameVal = lastname.isValid();

		// Check validity of fields
		// Throw exception and allow the caller to decide what to do
		if (!firstnameVal || !lastnameVal) {
			
			// Show red label
			View v = null;
			if (!firstnameVal) {
				firstname.displayValidationStatus();
				v = firstname;
			}
			if (!lastnameVal) {
				lastname.displayValidationStatus();
				if(v == null)
					v = lastname;
			}
			
			// v is never null here, because at least one of the two flags was false.
			throw new UiInputException(v, required_input_empty, true, false);
		}
	}
	
	@Override
	public Object collectInputData() {

		// Reads the raw text without trimming or validating it, so an empty field yields an empty
		// string.
		return new UserProfileData(firstname.getEditText().getText().toString(),
									lastname.getEditText().getText().toString());						
	}

	/**
	 * Immutable holder of the two names. As a non-static inner class, each instance also keeps a
	 * reference to the fragment that created it.
	 */
	public final class UserProfileData {
		private final String firstname;
		private final String lastname;
		
		public UserProfileData(String firstname, String lastname) {
			this.firstname = firstname;
			this.lastname = lastname;
		}
		
		public String getFirstname() {
			return firstname;
		}
		public String getLastname() {
			return lastname;
		}
	}
}
