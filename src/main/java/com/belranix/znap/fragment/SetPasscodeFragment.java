/*
 * Shows a passcode entry screen whose digit field is managed by PasscodeFieldHelper, and reports
 * progress to fragmentListener. Once the views are ready it sends START. When the helper reports a
 * verified passcode, it stores the passcode and then sends INPUT_PASSCODE. After that,
 * collectInputData can hand the value back. The public show methods let a caller switch the title
 * and hint between first entry, confirmation and mismatch states, and reopen the keyboard.
 */
package com.belranix.znap.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.SetPasscodeController;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.util.PasscodeFieldHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_set_passcode)
public class SetPasscodeFragment extends PmaBaseFragment {

	private static final String TAG = SetPasscodeFragment.class.getSimpleName();
	@StringRes
	protected String tag27_setup_security_passcode_confirm;
	@StringRes
	protected String tag27_setup_security_passcode;
	@StringRes
	protected String tag27_setup_security_passcode_confirm_mismatch;
	@StringRes
	protected String tag27_setup_security_passcode_hints;
	@ColorRes
	protected int color_text_darkgrey, color_text_red;

	@ViewById
	protected RegularTextView passcodeTitle, passcodeHint;
	@ViewById
	protected EditText passcodeInput;
	@ViewById
	protected LinearLayout passcodeContainer;
	/**
	 * Stays null until the helper reports a verified passcode, so collectInputData returns null
	 * before then.
	 */
	private String mPasscode = null;

	private PasscodeFieldHelper passcodeFieldHelper;

	@AfterViews
	public void initUI() {
		// The helper owns the input and container views, so it must be built after they are bound.
		passcodeFieldHelper = new PasscodeFieldHelper(getActivity(), passcodeInput, passcodeContainer, new PasscodeFieldHelper.OnPasscodeVerifiedListener() {
			@Override
			public void onPasscodeVerified(String passcode) {
				// Stored before the callback fires, so a listener that calls collectInputData in
				// response already sees the new value.
				mPasscode = passcode;
				fragmentFinishInput();
			}
		});
		passcodeFieldHelper.createSetPasscodeUI();
		fragmentStartInput();
	}

	@UiThread
	public void fragmentStartInput() {
		// Any exception from the listener is logged and swallowed, including the
		// NullPointerException thrown when fragmentListener is null.
		try {
			fragmentListener.onFragmentCallback(SetPasscodeController.Callback_Type.START);
		} catch (Exception e) {
			Log.e(TAG, "error fragmentStartInput " + e.getMessage());
		}
	}

	@UiThread
	public void fragmentFinishInput() {
		try {
			fragmentListener.onFragmentCallback(SetPasscodeController.Callback_Type.INPUT_PASSCODE);
		} catch (Exception e) {
			Log.e(TAG, "error fragmentFinishInput " + e.getMessage());
		}
	}

	@Override
	public Object collectInputData() {
		Log.d(TAG, "collect passcode input data");
		return mPasscode;
	}

	/**
	 * Changes views directly, so it must run on the UI thread; showInputPasscodeView is the
	 * wrapper that guarantees that.
	 */
	public void setInputPasscodeView() {
		passcodeTitle.setText(tag27_setup_security_passcode);
		passcodeHint.setText(tag27_setup_security_passcode_hints);
		passcodeHint.setTextColor(color_text_darkgrey);
	}

	@UiThread
	public void showInputPasscodeView() {
		setInputPasscodeView();
		// Clearing comes before focusing, so each new entry or confirmation starts from an empty
		// field.
		clearPasscodeInput();
		showKeyboard();
	}

	public void setConfirmPasscodeView() {
		passcodeTitle.setText(tag27_setup_security_passcode);
		passcodeHint.setText(tag27_setup_security_passcode_confirm);
		passcodeHint.setTextColor(color_text_darkgrey);
	}

	@UiThread
	public void showConfirmPasscodeView() {
		setConfirmPasscodeView();
		clearPasscodeInput();
		showKeyboard();
	}

	/**
	 * Unlike the other two states, the typed text is not cleared here.
	 */
	public void setPasscodeMismatchMessage() {
		passcodeHint.setText(tag27_setup_security_passcode_confirm_mismatch);
		passcodeHint.setTextColor(color_text_red);
	}

	@UiThread
	public void showPasscodeMismatchMessage() {
		setPasscodeMismatchMessage();
		showKeyboard();
	}

	public void clearPasscodeInput() {
		passcodeInput.setText("");
	}

	@UiThread
	public void showKeyboard() {
		// The view needs focus before showSoftInput, because the soft keyboard attaches to the
		// focused view; SHOW_IMPLICIT is only a request that the system may decline.
		passcodeInput.requestFocus();
		// show keyboard
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(passcodeInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
