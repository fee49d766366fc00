/*
 * Screen where the user types the verification code for a password reset. An optional fragment
 * argument reveals an account-locked title after the views are ready. Tapping resend notifies the
 * host through fragmentListener with BOTTOM_RESEND_CLICK. collectInputData returns the typed code,
 * or null when the field is empty; in that case a UiInputException for the field is built, logged
 * and handed to the helper instead of being thrown to the caller.
 */
package com.belranix.znap.fragment;

import android.text.TextUtils;
import android.view.View;

import com.belranix.exception.UnimplementedException;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.widget.PowaLabelInput;
import com.belranix.znap.core.widget.RegularTextView;
import com.belranix.znap.delib.v3.util.Log;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EFragment(R.layout.screen_forgot_password_otp)
public class ForgotPasswordEnterVerificationCodeFragment extends PmaBaseFragment {

	private static final String TAG = ForgotPasswordEnterVerificationCodeFragment.class.getSimpleName();

	@StringRes
	@NotNull
	protected String required_input_empty_static;

	@ViewById
	protected PowaLabelInput forgot_password_otp_edit_password;
	
	@ViewById
	protected RegularTextView forgot_password_account_lock_title;

	/**
	 * The only value sent to the host, delivered through fragmentListener when the resend link is
	 * tapped.
	 */
	public static enum CallbackType {
		BOTTOM_RESEND_CLICK;
	}
	
	/**
	 * A primitive field, so it stays false unless the fragment argument sets it.
	 */
	@FragmentArg
	protected boolean mIsAccountLocked;
	
	@Override
	public Object collectInputData() throws UnimplementedException {
		return retrieveVerificationCode();
	}
	
	@AfterViews
	public void initUi() {
		// The title is only ever made visible here, so the unlocked case relies on the layout's
		// own visibility for that view.
		if (Boolean.TRUE.equals(mIsAccountLocked)) {
			forgot_password_account_lock_title.setVisibility(View.VISIBLE);
		}
	}
	
	@Click(R.id.OTP_resend)
	public void onResendClick(View v) {
		try {
			fragmentListener.onFragmentCallback((CallbackType.BOTTOM_RESEND_CLICK));
		} catch (UnimplementedException e) {
			e.printStackTrace();
		}
	}
	
	public String retrieveVerificationCode() {
		// The raw text is not trimmed, so a code of only spaces counts as non-empty and is
		// returned as typed.
		String password = forgot_password_otp_edit_password.getEditText().getText().toString();

		if (TextUtils.isEmpty(password)) {
			password = null;
			// The exception is thrown and caught locally so it can go through the same helper path
			// as other input errors; this method itself never throws it.
			try {
				throw new UiInputException(forgot_password_otp_edit_password, required_input_empty_static, true, false);
			} catch (UiInputException e) {
				Log.w(TAG, "Invalid user input", e);
				handleVaildation(e);
			}
		}
		
		// Null here signals empty input to collectInputData's caller.
		return password;
	}
	
	protected void handleVaildation(UiInputException e) {
		helper.handleUiInputException(e);
	}
}
