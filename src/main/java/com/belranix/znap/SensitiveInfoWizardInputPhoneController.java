/*
 * Collects a phone number from the wizard page's fragment, registers it through an API call, then
 * fetches the consumer settings before letting the wizard advance. Each call runs asynchronously
 * through WizardActivity.startProcessingActivity, and its outcome comes back through
 * onActivityResult, keyed by the two request codes. The first canGoNext call therefore returns
 * false and only starts the request chain. The settings response sets the canGoNext flag and calls
 * showNextPage. The sent* fields remember what was submitted, so later input edits are detected
 * and sent again.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.fragment.SensitiveInfoWizardInputPhoneFragment;
import com.belranix.znap.widgets.WizardPageController;
import com.sellatia.api.mobile.model.info.ConsumerCreateMobileNumberRequest;
import com.sellatia.api.mobile.model.info.datatype.MobileNumber;
import com.sellatia.api.mobile.model.settings.ConsumerSettingsResponse;
import com.sellatia.api.mobile.resource.ConsumerResourceInfoFactory;

import java.util.List;

public class SensitiveInfoWizardInputPhoneController extends WizardPageController {

	private final static int REQUEST_SET_PHONE_NUMBER = 1;
	private final static int REQUEST_GET_USER_SETTING = 2;

	/**
	 * Set only after the settings request finishes, whatever its result; canGoNext clears it again
	 * once the fragment's input no longer matches what was sent.
	 */
	private boolean canGoNext;
	/**
	 * The last number, country and area code submitted, kept so a later canGoNext call can compare
	 * them with the fragment's current input.
	 */
	private String sentMobileNumber;
	private String sentCountryCode;
	private String sentAreaCode;

	public SensitiveInfoWizardInputPhoneController(Context context, PmaBaseFragment fragment) {
		super(context, fragment);
	}

	/**
	 * Return the page title that will be used for swipe action bar, if any
	 */
	@Override
	public CharSequence getPageTitle() {
		return getContext().getResources().getText(R.string.tag27_setup_security_header);
	}

	/**
	 * Return customized UI (a view) as page indicator
	 */
	@Override
	public View getPageIndicator() {
		StateListDrawable mobileDrawable = new StateListDrawable();
		mobileDrawable.addState(new int[] { android.R.attr.state_selected },
				getContext().getResources().getDrawable(R.drawable.icon_5steps_mobile_active));
		mobileDrawable.addState(StateSet.WILD_CARD,
				getContext().getResources().getDrawable(R.drawable.icon_5steps_mobile_default));

		ImageView mobileIndicator = new ImageView(getContext());
		mobileIndicator.setImageDrawable(mobileDrawable);
		mobileIndicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		return mobileIndicator;
	}

	@Override
	public boolean canGoNext() {
		// Re-checks the input on each call: if the user changes the area code from "02" to "03"
		// after a successful submission, the comparison fails, the flag drops to false and the
		// block below submits the new number.
		if (canGoNext) {
			SensitiveInfoWizardInputPhoneFragment.PhoneNumberData current = (SensitiveInfoWizardInputPhoneFragment.PhoneNumberData) ((SensitiveInfoWizardInputPhoneFragment) getFragment()).collectInputData();
			canGoNext = current != null && TextUtils.equals(sentMobileNumber, current.getPhoneNumber()) && TextUtils.equals(sentCountryCode, current.getCountryId()) && TextUtils.equals(sentAreaCode, current.getAreaCode());
		}
		if (!canGoNext) {
			// ask fragment to gather input
			SensitiveInfoWizardInputPhoneFragment fragment = (SensitiveInfoWizardInputPhoneFragment) getFragment();
			SensitiveInfoWizardInputPhoneFragment.PhoneNumberData data = (SensitiveInfoWizardInputPhoneFragment.PhoneNumberData) fragment
					.collectInputData();
			// With null input no request starts, and false is returned so the page stays put.
			if (data != null) {
				String mobileNumber = data.getPhoneNumber();
				String countryCode = data.getCountryId();
				String areaCode = data.getAreaCode();
				// Recorded before the request starts so the comparison in the first block refers
				// to exactly this submission.
				sentMobileNumber = mobileNumber;
				sentCountryCode = countryCode;
				sentAreaCode = areaCode;

				MobileNumber mobileNumberObj = new MobileNumber();
				mobileNumberObj.setMobileAreaCode(areaCode);
				mobileNumberObj.setMobileCountryCode(countryCode);
				mobileNumberObj.setMobileNumber(mobileNumber);

				ConsumerCreateMobileNumberRequest request = new ConsumerCreateMobileNumberRequest();
				request.setMobileNumber(mobileNumberObj);

				// now start processing activity
				GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.createMobileNumberInfo(request));
				WizardActivity activity = (WizardActivity) getContext();
				// The extra name must match the one read back in onActivityResult; the result
				// arrives under REQUEST_SET_PHONE_NUMBER.
				activity.startProcessingActivity(task, "mApiResponses", REQUEST_SET_PHONE_NUMBER);
			}
		}
		return canGoNext;
	}

	@Override
	public boolean canGoPrevious() {
		return true;
	}

	@Override
	public void onFragmentCallback(Object callbackType, Object... params) {
		// nothing to do here
	}

	@Override
	public void setData(Bundle newData) {
		// nothing to do here
	}

	@Override
	public Intent getData() {
		// nothing to do here
		return null;
	}

	@Override
	public CharSequence getNextButtonLabel() {
		return getContext().getResources().getText(R.string.register_profile_next);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;

		// An exception carried in the result intent takes priority: when handleZnapException deals
		// with it, the switch is skipped and the result still counts as handled.
		ZnapException znapException = ((FragmentControlActivity) getContext()).getZnapException(data);
		if (handleZnapException(znapException) == false) {
			switch (requestCode) {
				case REQUEST_SET_PHONE_NUMBER:
					// A failed phone registration is reported as unhandled and leaves the flag
					// false, so the user stays on this page.
					if (resultCode == Activity.RESULT_OK) {
						handled = true;
						getUserSetting();
					}
					break;

				// Second step of the chain, reached only after a successful phone registration.
				case REQUEST_GET_USER_SETTING:
					handled = true;
					if (resultCode == Activity.RESULT_OK) {
						List<ConsumerSettingsResponse> responses = (List<ConsumerSettingsResponse>) data
								.getSerializableExtra("mApiResponses");
						// A null list skips storing the country of residence but still lets the
						// wizard advance.
						if (responses != null) {
							// there should be only one response
							UserProfileManager.getInstance(getContext()).setCountryOfResidence(
									responses.get(0).getCountryOfResidence());
						}
					}

					// no matter what is the result of getting user setting, it
					// is still ok to procceed
					canGoNext = true;
					WizardActivity activity = (WizardActivity) getContext();
					activity.showNextPage();
					break;

				default:
					break;
			}
		} else {
			handled = true;
		}
		return handled;
	}

	/**
	 * Starts the settings request whose result returns under REQUEST_GET_USER_SETTING, using the
	 * same response extra name.
	 */
	private void getUserSetting() {
		// now start processing activity
		GeneralApiTask task = new GeneralApiTask(ConsumerResourceInfoFactory.getConsumerSettingsInfo());
		WizardActivity activity = (WizardActivity) getContext();
		activity.startProcessingActivity(task, "mApiResponses", REQUEST_GET_USER_SETTING);
	}
}
