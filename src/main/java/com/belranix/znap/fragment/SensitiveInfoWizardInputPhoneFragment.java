/*
 * Wizard step that opens the keyboard and focuses the phone number field once views are injected.
 * When the host collects input, it hands back the entered area code, country id and number as a
 * PhoneNumberData, or null if the cell reports the input invalid.
 */
package com.belranix.znap.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.component.Country;
import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.SimplePhoneNumberCell;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_sensitiive_info_wizard_input_phone)
public class SensitiveInfoWizardInputPhoneFragment extends PmaBaseFragment {

	protected static final int REQUEST_REFRESH = 0;
	private static final String TAG = SensitiveInfoWizardInputPhoneFragment.class.getName();

	@ViewById
	protected SimplePhoneNumberCell phoneNumber;

	protected List<ZnapResponse> mApiResponses;
	protected List<Country> countryList;

	@AfterViews
	protected void buildPage() {
		showInputMethod();
		phoneNumber.requestPhoneNumberFocus();
	}

	@Override
	public Object collectInputData() {
		// Unlike the base default, no exception is thrown here; invalid input yields null.
		return phoneNumber.validUserInput() ? new PhoneNumberData(phoneNumber.getAreaCode(), phoneNumber.getCountryId(), phoneNumber.getPhoneNumber()) : null;
	}

	public void showInputMethod() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so if the keyboard is already visible this
		// call hides it.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

	}

	/**
	 * A non-static inner class, so each instance keeps a reference to the fragment that created
	 * it; its values are set only in the constructor.
	 */
	public class PhoneNumberData {

		private String areaCode;
		private String countryId;
		private String phoneNumber;

		public PhoneNumberData(String areaCode, String countryId, String phoneNumber) {
			this.areaCode = areaCode;
			this.countryId = countryId;
			this.phoneNumber = phoneNumber;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public String getCountryId() {
			return countryId;
		}
	}

	public static enum Callback_Type {
		GET_COUNTRY_CODE_LIST
	}
}
