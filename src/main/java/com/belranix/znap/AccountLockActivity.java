/*
 * Shows the lock screen for a suspended or frozen profile and clears the stored profile half a
 * second after it opens. The "intentAccountLockTime" extra picks the mode: without it the
 * suspended view shows and offers an email to support. With a lock time the frozen view shows a
 * countdown that a handler redraws once a second. When the countdown passes zero, the activity
 * finishes with an APP_RESET_PW_OTP error, while back or the bottom button finish it with
 * APP_RESET, both as RESULT_CANCELED.
 */
package com.belranix.znap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.jetbrains.annotations.NotNull;

@EActivity(R.layout.screen_account_lock)
public class AccountLockActivity extends PmaBaseActivity {

	private static final String TAG = AccountLockActivity.class.getSimpleName();
	private static final long TIMER_UPDATE_INTERVAL = 1000; // in milliseconds

	/**
	 * A lock time equal to this sentinel means suspended; any other value is taken as the moment
	 * the freeze began.
	 */
	private static final long DEFAULT_LOCK_TIME = -1L;
	private static final String SUPPORT_EMAIL_ADDRESS = "support@helpdesk.example";

	@NotNull
	@StringRes
	protected String app_name;

	@NotNull
	@StringRes
	protected String profile_frozen_ok;

	@NotNull
	@StringRes
	protected String profile_suspend_ok;

	@NotNull
	@StringRes
	protected String profile_suspend_email;

	@NotNull
	@StringRes
	protected String profile_suspend_paragraph_1;

	@ViewById
	protected RelativeLayout frozen_main;

	@ViewById
	protected RelativeLayout suspended_main;

	@ViewById
	protected TextView account_lock_frozen_timer;

	@ViewById
	protected TextView account_lock_suspended_msg;

	@ViewById
	protected Button btn_email;

	private long lockTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@AfterViews
	public void initUi() {

		final Handler handler = new Handler();
		// The profile is cleared 500 ms after setup, whichever mode is shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ZnapManager.getInstance(AccountLockActivity.this).clearProfile();
			}
		}, 500);

		lockTime = getIntent().getLongExtra("intentAccountLockTime", DEFAULT_LOCK_TIME);
		if (DEFAULT_LOCK_TIME == lockTime) {
			FlurryManager.getInstance().logEvent(this, FlurryEvent.VIEW_ACC_SUSPENDED);
			Log.i(app_name, "account suspended!");
			account_lock_suspended_msg.setText(profile_suspend_paragraph_1);
			btn_email.setText(profile_suspend_email);
		} else {
			FlurryManager.getInstance().logEvent(this, FlurryEvent.VIEW_ACC_FROZEN);
			Log.i(app_name, "account frozen!");
			suspended_main.setVisibility(View.GONE);
			frozen_main.setVisibility(View.VISIBLE);
			// The runnable posts itself again every second while time remains; the first time
			// displayTimeLeft returns false the loop stops and the activity ends.
			handler.post(new Runnable() {
				@Override
				public void run() {
					boolean alive = displayTimeLeft();
					if (alive) {
						handler.postDelayed(this, TIMER_UPDATE_INTERVAL);
					} else {
						Intent intentResponse = new Intent();
						ZnapException.putException(intentResponse, new ZnapException(ZnapException.TYPE.APP_RESET_PW_OTP, null));
						setResult(RESULT_CANCELED, intentResponse);
						finish();
					}
				}
			});
		}

		// start listen to various events
		setupListeners();
	}

	@Override
	public void onBackPressed() {
		// Back never just closes the screen; the caller always receives an APP_RESET error with
		// RESULT_CANCELED.
		Intent intentResponse = new Intent();
		ZnapException.putException(intentResponse, new ZnapException(ZnapException.TYPE.APP_RESET, null));
		setResult(RESULT_CANCELED, intentResponse);
		finish();
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		ZnapException ze = UiService.getZnapException(this, data);
		if (UiService.handleZnapException(this, ze)) {
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void setupListeners() {
		String strBottomButton;
		// Must run after lockTime is read in initUi; only the suspended mode wires the email
		// button.
		if (DEFAULT_LOCK_TIME == lockTime) {
			strBottomButton = profile_suspend_ok;
			// email us
			btn_email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mailSupport();
				}
			});
		} else {
			strBottomButton = profile_frozen_ok;
		}
		createBottomButton(strBottomButton, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	protected void mailSupport() {
		Log.i(app_name, "send mail to support: " + SUPPORT_EMAIL_ADDRESS);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL_ADDRESS});
		// The RFC 822 message type makes the chooser offer email apps; the chooser gets no title.
		intent.setType("message/rfc822");
		startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Time left is 1800 seconds minus the time since lockTime, both in the TimeManager's timestamp
	 * units. For example, 1675 elapsed leaves 125, shown as "2:05". Zero still shows "0:00" and
	 * returns true, so the screen ends on the next tick, once the value goes negative.
	 */
	protected boolean displayTimeLeft() {
		long currentTime = TimeManager.getInstance(this).getTimestamp(false);
		long diffTime = currentTime - lockTime;
		final long MAX_LOCK_DURATION = 30 * 60;  // in second
		final long timeLeft = MAX_LOCK_DURATION - diffTime;

		if (0 <= timeLeft) {
			long minutes = timeLeft / 60;
			long seconds = timeLeft % 60;
			account_lock_frozen_timer.setText(new StringBuilder().append(minutes).append(":")
					.append((seconds < 10) ? ("0" + String.valueOf(seconds)) : seconds).toString());
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
