/*
 * Hosts a set-, change-, reset- or pair-passcode flow in a single fragment, driven by a
 * SetPasscodeController. The static start methods launch it for a result, with the user and device
 * ids, the flow type and two flags choosing what the result intent carries. After the views are
 * ready, buildPage picks the fragment and wires a controller to it. Activity results go to the
 * controller. When a passcode is produced, processResult validates it, clears all stored CVVs and
 * finishes with RESULT_OK. A reset flow can later swap in the change-passcode fragment with a
 * fresh controller.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.belranix.exception.UnimplementedException;
import com.belranix.util.Preconditions;
import com.belranix.znap.SetPasscodeController.InputData;
import com.belranix.znap.SetPasscodeController.PasscodeData;
import com.belranix.znap.SetPasscodeController.SET_PASSCODE_TYPE;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.fragment.ChangePasscodeFragment_;
import com.belranix.znap.fragment.PmaBaseFragment;
import com.belranix.znap.fragment.ResetPasscodeValidatePasswordFragment_;
import com.belranix.znap.fragment.SetPasscodeFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_set_passcode)
public class SetPasscodeActivity extends FragmentControlActivity {

	private final static String EXTRA_USER_ID = "extra_userId";
	private final static String EXTRA_DEVICE_ID = "extra_deviceId";
	private final static String EXTRA_SET_PASSCODE_TYPE = "extra_setPasscodeType";
	private final static String EXTRA_RETURN_PASSCODE_LENGTH = "extra_returnPasscodeLength";
	private final static String EXTRA_RETURN_HASHED_PASSCODE = "extra_returnHashedPasscode";

	/**
	 * Keys under which callers read the passcode length and hash from the result intent.
	 */
	public final static String RESULT_PASSCODE_LENGTH = "PASSCODE_LENGTH";
	public final static String RESULT_PASSCODE_HASH = "PASSCODE_HASH";

	private final static String TAG = SetPasscodeActivity.class.getSimpleName();

	@Extra(EXTRA_USER_ID)
	protected String userId;
	@Extra(EXTRA_DEVICE_ID)
	protected String deviceId;
	@Extra(EXTRA_SET_PASSCODE_TYPE)
	protected SET_PASSCODE_TYPE setPasscodeType;
	@Extra(EXTRA_RETURN_PASSCODE_LENGTH)
	protected boolean returnPasscodeLength;
	@Extra(EXTRA_RETURN_HASHED_PASSCODE)
	protected boolean returnHashedPasscode;

	/**
	 * Last valid passcode data returned by the controller; processResult reads the result values
	 * from here.
	 */
	private PasscodeData passcodeData;
	private SetPasscodeController fragmentListener;

	/**
	 * Set only in jumpToChangePasscodeFragment.
	 */
	private boolean passcodeChangedByForgotPasscode = false;

	
	@AfterViews
	protected void buildPage() {
		// dynamically create our content fragment
		PmaBaseFragment fragment = null;
		// A change flow opens the change fragment, a reset flow first validates the password, and
		// every other type, pair and set included, uses the plain set-passcode fragment.
		if(setPasscodeType == SET_PASSCODE_TYPE.CHANGE_PASSCODE){
			fragment = ChangePasscodeFragment_.builder().build();
		}
		// check if RESET_PASSCODE to show password before 
		else if(setPasscodeType == SET_PASSCODE_TYPE.RESET_PASSCODE){
			fragment = ResetPasscodeValidatePasswordFragment_.builder().build();
		}
		else {
			fragment = SetPasscodeFragment_.builder().build();
		}
		replaceWithFragment(fragment, false);

		// set fragment control
		fragmentListener = new SetPasscodeController(this, fragment);
		// Gives the controller the extras before it is attached to the fragment, so the input data
		// is already present when the fragment calls back.
		passDataToFragmentListener();
		fragment.setFragmentListener(fragmentListener);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.actionbar_button:
				onMenuButtonClick();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only a reset flow reacts to the action bar button, by forwarding an INPUT_PASSWORD callback;
	 * an UnimplementedException from the controller is logged rather than rethrown.
	 */
	private void onMenuButtonClick() {
		InputData inputData = fragmentListener.getInputData();
		SET_PASSCODE_TYPE setPasscodeType = inputData.setPasscodeType;

		// check for reset passcode
		if(setPasscodeType == SET_PASSCODE_TYPE.RESET_PASSCODE) {
			try {
				fragmentListener.onFragmentCallback(SetPasscodeController.Callback_Type.INPUT_PASSWORD, SET_PASSCODE_TYPE.RESET_PASSCODE);
			}
			catch (UnimplementedException e) {
				Log.w(TAG, e);
			}
		}
	}

	/**
	 * Jump to change passcode fragment
	 * for forgot passcode, which don't need the PASSWORD
	 */
	public void jumpToChangePasscodeFragment(){

		ChangePasscodeFragment_ fragment = new ChangePasscodeFragment_();
		PmaBaseFragment changePasscodeFragment = ChangePasscodeFragment_.builder().build();

		// Replaces the current controller with a new one bound to the change fragment, again
		// filled with the same extras before attaching; the older controller no longer receives
		// results or menu actions.
		simpleReplaceWithFragment(changePasscodeFragment, false);
		fragmentListener = new SetPasscodeController(this, changePasscodeFragment);
		passDataToFragmentListener();
		changePasscodeFragment.setFragmentListener(fragmentListener);

		//only mark it to true here
		passcodeChangedByForgotPasscode = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPostCreate(android.os.Bundle)
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Needs fragmentListener, which buildPage creates when the views are set up; the title
		// comes from the controller that buildPage attached.
		super.onPostCreate(savedInstanceState);

		// configure action bar
		setHeadingBar(fragmentListener.getPageTitle().toString());

		// set the back button visible
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	// ==== process incoming intentions ===
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to the current controller, whichever fragment it drives.
		fragmentListener.onActivityResult(requestCode, resultCode, data);
	}

	protected Object getDataFromFragmentListener() {
		Object data = fragmentListener.collectInputData();
		PasscodeData passcodeData = null;
		// Null from the controller means no usable passcode, and the caller aborts.
		if (data == null) {
			passcodeData = null;
		} else {
			// A PasscodeData value must have a positive length and a non-null hash before it
			// replaces the cached one. Any other non-null value returns the cached data instead,
			// which is null if no passcode has been accepted yet.
			if (data instanceof PasscodeData) {
				passcodeData = (PasscodeData) data;
				Preconditions.checkArgument(passcodeData.passcodeLength > 0);
				Preconditions.checkNotNull(passcodeData.hashedPasscode);
				this.passcodeData = passcodeData;
			}
			passcodeData = this.passcodeData;
		}
		return passcodeData;
	}

	private void passDataToFragmentListener() {
		InputData inputData = new InputData();
		inputData.userId = userId;
		inputData.deviceId = deviceId;
		inputData.setPasscodeType = setPasscodeType;
		fragmentListener.setData(inputData);
	}

	public void processResult() {
		Object data = getDataFromFragmentListener();
		// Without data the activity neither sets a result nor finishes.
		if (data == null) {
			Log.e(TAG, "error when processResult on SetPasscode, abort process");
			return;
		}

		Intent intent = new Intent();
		// Each value goes into the intent only when the launcher asked for it through the
		// corresponding extra.
		if (returnPasscodeLength) {
			intent.putExtra(RESULT_PASSCODE_LENGTH, passcodeData.passcodeLength);
		}
		if (returnHashedPasscode) {
			intent.putExtra(RESULT_PASSCODE_HASH, passcodeData.hashedPasscode);
		}

		// clear the mobile cvvs upon passcode creation
		CvvManager cvvManager = CvvManager.getInstance(this);
		// Runs before the result is set, so stored CVVs are cleared whenever a passcode is
		// accepted, whatever the flow type.
		cvvManager.clearAllCvvs();

		setResult(RESULT_OK, intent);
		finish();
	}

	// ====== static utility methods ======

	public static void startProcessingForPair(Activity context, int requestCode, String userId, String deviceId) {
		// Pairing is the only entry point that passes user and device ids; all four public entry
		// points request both the length and the hash back.
		startProcessing(context, requestCode, SET_PASSCODE_TYPE.PAIR_PASSCODE, userId, deviceId, true, true);
	}

	public static void startProcessingForSetPasscode(Activity context, int requestCode) {
		startProcessing(context, requestCode, SET_PASSCODE_TYPE.SET_PASSCODE, null, null, true, true);
	}

	public static void startProcessingForChangePasscode(Activity context, int requestCode) {
		startProcessing(context, requestCode, SET_PASSCODE_TYPE.CHANGE_PASSCODE, null, null, true, true);
	}

	public static void startProcessingForResetPasscode(Activity context, int requestCode) {
		startProcessing(context, requestCode, SET_PASSCODE_TYPE.RESET_PASSCODE, null, null, true, true);
	}

	private static void startProcessing(Activity context, int requestCode, SET_PASSCODE_TYPE setPasscodeType,
			String userId, String deviceId, boolean returnPasscodeLength, boolean returnHashedPasscode) {
		Intent nextScreen = new Intent(context, SetPasscodeActivity_.class);
		// Null or empty ids are left out of the intent entirely, so the matching @Extra fields
		// stay unset in the started activity.
		if (!TextUtils.isEmpty(userId)) {
			nextScreen.putExtra(EXTRA_USER_ID, userId);
		}

		if (!TextUtils.isEmpty(deviceId)) {
			nextScreen.putExtra(EXTRA_DEVICE_ID, deviceId);
		}
		nextScreen.putExtra(EXTRA_SET_PASSCODE_TYPE, setPasscodeType);

		nextScreen.putExtra(EXTRA_RETURN_PASSCODE_LENGTH, returnPasscodeLength);
		nextScreen.putExtra(EXTRA_RETURN_HASHED_PASSCODE, returnHashedPasscode);

		context.startActivityForResult(nextScreen, requestCode);
	}
}
