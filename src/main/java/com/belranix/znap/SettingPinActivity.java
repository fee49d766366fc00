/*
 * Changes the payment PIN in three result-driven steps. First, the done item runs
 * validateUserInput, which checks the new PIN's length with DataValidationService.validatePIN and
 * checks that the confirmation matches. Next, PasscodeActivity is opened. Its RESULT_OK intent
 * supplies a PASSCODE_HASH extra, which processNewPIN uses as the current payment hash. It then
 * builds a pairing request that also carries a payment hash derived from the new PIN and the
 * hashed password, and sends it through the processing activity. On success the new PIN is stored,
 * CVVs are cleared and a completion screen opens. When that screen returns, the derived hash is
 * sent back to the caller as "newpasscode". The forgot-PIN link opens ResetPinActivity, and a
 * successful reset is passed straight to the caller. The fields newPin and newPasscode carry state
 * between these asynchronous steps.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.api.PairedRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.pairing.PairRequest;
import com.belranix.znap.core.ActionCompleteActivity;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.GeneralApiTask;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.core.validate.EmptyInputValidationService;
import com.belranix.znap.core.validate.EmptyInputValidationService_;
import com.belranix.znap.core.validate.PasscodeValidationService;
import com.belranix.znap.core.validate.PasscodeValidationService_;
import com.belranix.znap.core.validate.PowaLabelInputValidateListener;
import com.belranix.znap.core.widget.PasswordLabelInput;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.CvvManager;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.DataValidationService;

import java.security.NoSuchAlgorithmException;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.springframework.util.StringUtils;

@EActivity(R.layout.screen_setting_pin_1)
public class SettingPinActivity extends PmaBaseActivity {

	// constant
	// -----------------------------------------------------------
	private static final String TAG = SettingPinActivity.class.getSimpleName();

	/**
	 * The four request codes send each returning screen to its own branch of onActivityResult.
	 * Confirming the passcode (2) leads to the PIN change (0), which leads to the finish step (3).
	 * Reset (1) is a separate path.
	 */
	private static final int REQUEST_CHANGE_PIN = 0;

	private static final int REQUEST_RESET_PIN = 1;

	private static final int REQUEST_CONFIRM_PIN = 2;

	private static final int REQUEST_FINISH = 3;

	/**
	 * Set by processNewPIN from the new-PIN field. It is saved through ZnapManager only after
	 * REQUEST_CHANGE_PIN comes back with RESULT_OK.
	 */
	private String newPin;

	/**
	 * The payment hash DelibManager derives from the new PIN. It is sent in the request and later
	 * returned to the caller as the "newpasscode" extra.
	 */
	private String newPasscode;

	// field
	// -----------------------------------------------------------

	@ViewById
	protected PasswordLabelInput edt_current_password;

	@ViewById
	protected PasswordLabelInput edt_new_pin;

	@ViewById
	protected PasswordLabelInput edt_confirm_pin;

	@ViewById
	protected TextView txt_forget_pin;

	@ViewById
	protected TextView txt_instruction;

	@ViewById
	protected TextView txt_pin;

	@StringRes
	@NotNull
	protected String setting_change_pin_btn_next;

	@StringRes
	@NotNull
	protected String setting_change_pin_error_pin_empty;

	@StringRes
	@NotNull
	protected String setting_change_pin_error_pin_too_short;

	@StringRes
	@NotNull
	protected String setting_change_pin_error_pin_too_long;

	public static void startForResult(Activity context, int requestCode) {

		Intent intent = new Intent();
		intent.setClass(context, SettingPinActivity_.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setHeadingBar(getString(R.string.setting_change_pin_header));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Binds the per-field validators and the forgot-PIN click handler once the base activity's
		// post-create setup has run.
		setUpInputValidationServices();
		setUpListener();
		setLastEditText(R.id.edt_confirm_pin);
	}

	// menu
	// -------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_done, menu);

		MenuItem doneBtn = menu.findItem(R.id.actionbar_button);
		doneBtn.setTitle(StringUtils.capitalize(setting_change_pin_btn_next.toLowerCase()));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isActionProcessed = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.actionbar_button:

			onBottomButtonClick();
			break;

		default:
			isActionProcessed = super.onOptionsItemSelected(item);
			break;
		}

		return isActionProcessed;
	}

	private void onBottomButtonClick() {
		// No message is shown on failure here, because validateUserInput already reports each
		// failure through handleUiInputException.
		if (validateUserInput())
			processContinue();
	}

	// init
	// ---------------------------------------------------------------------------------
	public void setUpListener() {
		// processForgetPIN declares JSONException, so the click handler catches it and only logs
		// it.
		txt_forget_pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					processForgetPIN();
				} catch (JSONException e) {
					Log.e(TAG, e.toString());
				}
			}
		});

	}

	public void setUpInputValidationServices() {

		// Each field gets its own validator instances from getInstance_, each with its own failure
		// messages. The current password gets only the empty check. Both PIN fields get a passcode
		// length check followed by an empty check.
		final EmptyInputValidationService emptyInputValidationService_current_password = EmptyInputValidationService_
				.getInstance_(this);
		emptyInputValidationService_current_password
				.setFailedReason(setting_change_pin_error_pin_empty);
		edt_current_password.bind(emptyInputValidationService_current_password);
		edt_current_password.setOnValidateListener(new PowaLabelInputValidateListener());

		final EmptyInputValidationService emptyInputValidationService_password = EmptyInputValidationService_
				.getInstance_(this);
		emptyInputValidationService_password.setFailedReason(setting_change_pin_error_pin_empty);
		final PasscodeValidationService passwordValidationService_password = PasscodeValidationService_
				.getInstance_(this);
		passwordValidationService_password.setFailedReason(setting_change_pin_error_pin_too_short,
				setting_change_pin_error_pin_too_long);
		edt_new_pin.bind(passwordValidationService_password);
		edt_new_pin.bind(emptyInputValidationService_password);
		edt_new_pin.setOnValidateListener(new PowaLabelInputValidateListener());

		final EmptyInputValidationService emptyInputValidationService_confirm_password = EmptyInputValidationService_
				.getInstance_(this);
		emptyInputValidationService_confirm_password
				.setFailedReason(setting_change_pin_error_pin_empty);
		final PasscodeValidationService passwordValidationService_confirm_password = PasscodeValidationService_
				.getInstance_(this);
		passwordValidationService_confirm_password.setFailedReason(
				setting_change_pin_error_pin_too_short, setting_change_pin_error_pin_too_long);
		edt_confirm_pin.bind(passwordValidationService_confirm_password);
		edt_confirm_pin.bind(emptyInputValidationService_confirm_password);
		edt_confirm_pin.setOnValidateListener(new PowaLabelInputValidateListener());
	}

	protected boolean validateUserInput() {

		boolean isValid = false;
		// These checks do not rely on the bound validators. They read the raw text and use
		// DataValidationService directly.
		String password = edt_new_pin.getEditText().getText().toString();
		String confirm = edt_confirm_pin.getEditText().getText().toString();

		// validate new PIN / confirm new PIN
		int result = DataValidationService.validatePIN(password);

		// Any other validatePIN value counts as an acceptable length. A confirmation mismatch is
		// also reported against the new-PIN field.
		if (result == DataValidationService.VALIDATE_PIN_EMPTY)
			handleUiInputException(new UiInputException(edt_new_pin,
					getString(R.string.setting_change_pin_error_pin_empty), true, false));
		else if (result == DataValidationService.VALIDATE_PIN_LENGTH_TOO_SHORT)
			handleUiInputException(new UiInputException(edt_new_pin,
					getString(R.string.setting_change_pin_error_pin_too_short), true, false));
		else if (result == DataValidationService.VALIDATE_PIN_LENGTH_TOO_LONG)
			handleUiInputException(new UiInputException(edt_new_pin,
					getString(R.string.setting_change_pin_error_pin_too_long), true, false));
		else if (!password.equals(confirm))
			handleUiInputException(new UiInputException(edt_new_pin,
					getString(R.string.setting_change_pin_error_pin_confirm_mismatch), true, false));
		else
			isValid = true;

		// Example: if "1234" passes the length check but the confirmation is "1243", the equals
		// test fails. The mismatch message goes to the new-PIN field and false is returned.
		return isValid;
	}

	// process
	// -------------------------------------------------------------------------

	private void processContinue() {
		// Does not send anything yet. It first obtains the current passcode hash, which comes back
		// under REQUEST_CONFIRM_PIN.
		PasscodeActivity.startProcessing(this, REQUEST_CONFIRM_PIN, true);
	}

	private void processNewPIN(final String paymentHash) throws NoSuchAlgorithmException {

		// The fields are read when the passcode result arrives, not when done was pressed, so any
		// edits made in between are included.
		newPin = edt_new_pin.getEditText().getText().toString();
		String password = edt_current_password.getEditText().getText().toString();

		// pairRequest
		final PairRequest request = new PairRequest();
		request.setPaymentHash(paymentHash);
		newPasscode = DelibManager.getInstance(this).generatePaymentHash(newPin);
		request.setNewPaymentHash(newPasscode);
		// Only the hashed password goes into the request. A NoSuchAlgorithmException from the
		// hashing reaches the REQUEST_CONFIRM_PIN branch, where it is logged.
		request.setPassword(DataSecurityUtils.hash(password));

		final GeneralApiTask task = new GeneralApiTask(
				PairedRESTServiceInfoFactory.updatePinInfo(request));

		// The result returns under REQUEST_CHANGE_PIN. Server errors arrive in the intent and are
		// checked at the top of onActivityResult.
		startProcessingActivity(task, "intentUpdatePINResults", REQUEST_CHANGE_PIN);
	}

	private void processForgetPIN() throws JSONException {
		ResetPinActivity.startForResult(this, REQUEST_RESET_PIN);
	}

	// activity request handle
	// -------------------------------------------------------------------------

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When handleZnapException returns true, for example after showing the wrong-PIN toast,
		// the method stops here: no request-code branch and no super call runs.
		if (handleZnapException(getZnapException(data)))
			return;
		switch (requestCode) {
		case REQUEST_CHANGE_PIN:
			FlurryManager.getInstance().logEvent(this, FlurryEvent.MYACCOUNT_USER_PROFILE_UPDATE);

			if (Activity.RESULT_OK == resultCode) {
				String msg = getString(R.string.setting_change_pin_message);
				// Starting the completion screen does not block, so the new PIN is stored and the
				// CVVs are cleared before that screen returns.
				ActionCompleteActivity.startForResult(this, REQUEST_FINISH, true, "", msg);
				ZnapManager.getInstance(this).setPin(newPin);
				CvvManager.getInstance(this).clearAllCvvs();
			}
			break;

		case REQUEST_RESET_PIN:
			if (Activity.RESULT_OK == resultCode) {
				// A successful reset is passed to this screen's caller with the reset screen's
				// data. finish() does not stop the method, so the CVV clearing still runs after
				// it.
				setResult(resultCode, data);
				finish();
				CvvManager.getInstance(this).clearAllCvvs();
			}
			break;

		case REQUEST_CONFIRM_PIN:
			if (Activity.RESULT_OK == resultCode) {
				try {
					// The hash returned by the passcode screen becomes the current payment hash in
					// the pairing request.
					String paymentHash = data.getStringExtra("PASSCODE_HASH");
					processNewPIN(paymentHash);
				} catch (NoSuchAlgorithmException e) {
					Log.e(TAG, "should not happen");
				}
			}
			break;
		case REQUEST_FINISH:
			// newPasscode is set in processNewPIN, which runs earlier in the same flow before
			// REQUEST_FINISH arrives, unless the activity has since been recreated.
			if (newPasscode != null && !newPasscode.isEmpty()) {
				// The completion screen may return no intent, so one is created here to carry the
				// extra.
				if (data == null)
					data = new Intent();
				data.putExtra("newpasscode", newPasscode);
			}
			// Whatever result code the completion screen returned is passed to this screen's
			// caller.
			setResult(resultCode, data);
			finish();
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleZnapException(ZnapException exception) {

		// Returns true only when it consumed the exception, in the wrong-PIN case. Other types
		// return false so the caller carries on, and null is left to the superclass.
		boolean isHandled = true;

		if (exception == null)
			isHandled = super.handleZnapException(exception);

		else if (ZnapException.TYPE.pin_authentication_error_failure.equals(exception.getType())) {
			FlurryManager.getInstance().logEvent(this, FlurryEvent.CHALLENGE_WRONG_PASSCODE);
			// The message shows the RETRY_LEFT value taken from the exception, so the user sees
			// how many attempts remain.
			Toast.makeText(this,
					String.format(getString(R.string.pin_authentication_error_failure),
							exception.getValue(ServiceKeyName.RETRY_LEFT.toString())),
					Toast.LENGTH_LONG).show();

		} else {
			isHandled = false;
		}
		return isHandled;
	}
}
