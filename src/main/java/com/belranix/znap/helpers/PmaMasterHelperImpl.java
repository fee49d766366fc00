/*
 * Activity-scoped helper that forwards most screen services (bottom buttons, processing screens,
 * input checks, action bar, help, error display) to an injected MasterHelperImpl, and adds
 * app-lock, locale-restart and exception-routing logic of its own. The lifecycle hooks drive the
 * lock: onHelperPause calls ZnapManager.setLeaveApp, onHelperRestart calls lockApp(false), and
 * lockApp decides from ZnapManager and PowaApplication flags whether to launch AppLockActivity_.
 * handleZnapException picks a response per exception type: an account-lock screen, a dialog, the
 * lock screen, or the base helper's handling. Dialog dismissals made through it are reported to an
 * optional MasterExceptionDialogListener. A view stored before an activity result is focused once
 * when the result arrives.
 */
package com.belranix.znap.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.mobile.rs.api.user.UserSettingsRequest;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.znap.AccountLockActivity_;
import com.belranix.znap.AppLockActivity_;
import com.belranix.znap.PasscodeActivity_;
import com.belranix.znap.R;
import com.belranix.znap.ResetPinActivity_;
import com.belranix.znap.SetPasscodeActivity_;
import com.belranix.znap.SettingVerifyOtpActivity_;
import com.belranix.znap.SplashscreenActivity_;
import com.belranix.znap.application.PowaApplication;
import com.belranix.znap.core.entity.UiInputException;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.entity.task.NonCriticalTask;
import com.belranix.znap.core.helpers.AbstractMasterHelperImpl;
import com.belranix.znap.core.helpers.MasterHelperImpl;
import com.belranix.znap.core.util.ToastUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.core.widget.BottomButton;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;

import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Default scope makes AndroidAnnotations build a new instance for each injection point, so the
 * fields below belong to one activity's helper.
 */
@EBean(scope = EBean.Scope.Default)
public class PmaMasterHelperImpl extends AbstractMasterHelperImpl {

	/*
	 * ATTRIBUTES
	 */

	private static final String TAG = PmaMasterHelperImpl.class.getSimpleName();

	/**
	 * Every lock, dialog, locale and heading-bar call in this class starts from or shows on this
	 * activity.
	 */
	@RootContext
	protected Activity activity;

	/**
	 * Base helper that receives every call this class does not handle itself.
	 */
	@Bean
	protected MasterHelperImpl mBaseMasterHelperImpl;

	/**
	 * Set only by the unknown-system-error branch of handleZnapException. clearErrorDialog
	 * dismisses it before a new one is built and again when the helper is destroyed.
	 */
	private Dialog currentErrorDialog;

	/*
	 * Variable for storing the next view to be focused on after onActivityResult
	 */
	private View onActivityResultFocusNextView = null;
	/**
	 * Optional callback run when a dialog opened by handleZnapException is closed with its button.
	 * While it is null, the dismiss is silent.
	 */
	private MasterExceptionDialogListener masterExceptionDialogListener = null;
	/*
	 * METHODS
	 */

	@Override
	public String getFAQLink() {
		// Pure delegation. The help methods below forward to the base helper in the same way.
		return mBaseMasterHelperImpl.getFAQLink();
	}

	@Override
	public void showHelp(boolean show) {
		mBaseMasterHelperImpl.showHelp(show);
	}

	@Override
	public void toggleHelp() {
		mBaseMasterHelperImpl.toggleHelp();
	}

	@Override
	public boolean isHelpShown() {
		return mBaseMasterHelperImpl.isHelpShown();
	}

	/**
	 * Replaces any earlier listener. Passing null turns the dismiss callbacks off.
	 */
	public void setMasterExceptionDialogListener(MasterExceptionDialogListener masterExceptionDialogListener) {
		Log.d(TAG, "masterExceptionDialogListener in PmaMasterHelperImpl");
		this.masterExceptionDialogListener = masterExceptionDialogListener;
	}

	@Override
	public void startProcessingActivity(NonCriticalTask processingTask, String taskResultKey, int requestCode) {
		// The startProcessingActivity overloads pass every argument through to the base helper
		// unchanged.
		mBaseMasterHelperImpl.startProcessingActivity(processingTask, taskResultKey, requestCode);
	}

	@Override
	public void startProcessingActivity(NonCriticalTask processingTask, String taskResultKey, int requestCode, String processingTextMsg) {
		mBaseMasterHelperImpl.startProcessingActivity(processingTask, taskResultKey, requestCode, processingTextMsg);
	}

	@Override
	public void startProcessingActivity(NonCriticalTask processingTask, String taskResultKey, int requestCode, boolean isLongPolling) {
		mBaseMasterHelperImpl.startProcessingActivity(processingTask, taskResultKey, requestCode, isLongPolling);
	}

	@Override
	public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask, String taskResultKey, int requestCode) {
		mBaseMasterHelperImpl.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode);
	}

	@Override
	public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask, String taskResultKey, int requestCode, boolean showProcessingMessage) {
		mBaseMasterHelperImpl.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode, showProcessingMessage);
	}

	@Override
	public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask, String taskResultKey, int requestCode, boolean showProcessingMessage,
	        boolean isLongPolling) {
		mBaseMasterHelperImpl.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode, showProcessingMessage, isLongPolling);
	}

	@Override
	public void startProcessingActivity(Intent nextScreenIntent, NonCriticalTask processingTask, String taskResultKey, int requestCode, boolean showProcessingMessage,
	        boolean isLongPolling, String processingTextMsg) {
		mBaseMasterHelperImpl.startProcessingActivity(nextScreenIntent, processingTask, taskResultKey, requestCode, showProcessingMessage, isLongPolling, processingTextMsg);
	}

	/**
	 * The base helper handles the result first. The stored view is then focused and cleared, so it
	 * is focused only for this one result.
	 */
	@Override
	public void onHelperActivityResult(int requestCode, int resultCode, Intent data) {
		mBaseMasterHelperImpl.onHelperActivityResult(requestCode, resultCode, data);
		if (onActivityResultFocusNextView != null) {
			UiService.focusNextView(onActivityResultFocusNextView);
			onActivityResultFocusNextView = null;
		}
	}

	// BOTTOM BUTTON

	@Override
	public Button getBottomButton(int index) {
		// The bottom-button methods down to disableBottomBtn are plain delegations to the base
		// helper.
		return mBaseMasterHelperImpl.getBottomButton(index);
	}

	@Override
	public Button getBottomButton() {
		return mBaseMasterHelperImpl.getBottomButton();
	}

	@Override
	public void initBottomButton(int strResId, View.OnClickListener ocl) {
		mBaseMasterHelperImpl.initBottomButton(strResId, ocl);
	}

	@Override
	public void initBottomButton(String text, View.OnClickListener ocl) {
		mBaseMasterHelperImpl.initBottomButton(text, ocl);
	}

	@Override
	public void initBottomButton(String text, int backgroundId, View.OnClickListener ocl) {
		mBaseMasterHelperImpl.initBottomButton(text, backgroundId, ocl);
	}

	@Override
	public void addBottomButton(String text, View.OnClickListener ocl) {
		mBaseMasterHelperImpl.addBottomButton(text, ocl);
	}

	@Override
	public void addBottomButton(String text, View.OnClickListener ocl, boolean enableWhenInit) {
		mBaseMasterHelperImpl.addBottomButton(text, ocl, enableWhenInit);
	}

	@Override
	public void addBottomButton(int strResId, View.OnClickListener ocl) {
		mBaseMasterHelperImpl.addBottomButton(strResId, ocl);
	}

	@Override
	public void addBottomButton(int strResId, View.OnClickListener ocl, boolean enableWhenInit) {
		mBaseMasterHelperImpl.addBottomButton(strResId, ocl, enableWhenInit);
	}

	@Override
	public void addBottomButton(String text, int backgroundId, View.OnClickListener ocl) {
		mBaseMasterHelperImpl.addBottomButton(text, backgroundId, ocl);
	}

	@Override
	public void addBottomButton(String text, int backgroundId, View.OnClickListener ocl, boolean enableWhenInit) {
		mBaseMasterHelperImpl.addBottomButton(text, backgroundId, ocl, enableWhenInit);
	}

	@Override
	public BottomButton createBottomButton(String text, View.OnClickListener ocl) {
		return mBaseMasterHelperImpl.createBottomButton(text, ocl);
	}

	@Override
	public BottomButton createBottomButton(String text, View.OnClickListener ocl, boolean enableWhenInit) {
		return mBaseMasterHelperImpl.createBottomButton(text, ocl, enableWhenInit);
	}

	@Override
	public BottomButton createBottomButton(String textPositive, View.OnClickListener oclPositive, String textNegative, View.OnClickListener oclNegative) {
		return mBaseMasterHelperImpl.createBottomButton(textPositive, oclPositive, textNegative, oclNegative);
	}

	@Override
	public BottomButton createBottomButton(String textPositive, View.OnClickListener oclPositive, String textNegative, View.OnClickListener oclNegative, boolean enableWhenInit) {
		return mBaseMasterHelperImpl.createBottomButton(textPositive, oclPositive, textNegative, oclNegative, enableWhenInit);
	}

	@Override
	public void enableBottomBtn() {
		mBaseMasterHelperImpl.enableBottomBtn();
	}

	@Override
	public void disableBottomBtn() {
		mBaseMasterHelperImpl.disableBottomBtn();
	}

	// UI INPUT

	@Override
	public void setLastEditText(int resId) {
		// Input-related calls are forwarded, so the base helper's rules decide input validation
		// and duplicate-click handling.
		mBaseMasterHelperImpl.setLastEditText(resId);
	}

	@Override
	public void setLastEditText(EditText editText) {
		mBaseMasterHelperImpl.setLastEditText(editText);
	}

	@Override
	public void handleUiInputException(UiInputException exception) {
		mBaseMasterHelperImpl.handleUiInputException(exception);
	}

	@Override
	public void preventDuplicateCalls(View v) {
		mBaseMasterHelperImpl.preventDuplicateCalls(v);
	}

	// HELPER

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The base helper reacts to the configuration first. After that, the device locale is
		// compared with the locale the app has stored.
		mBaseMasterHelperImpl.onConfigurationChanged(newConfig);
		Locale current = activity.getResources().getConfiguration().locale;
		// The device locale's string form is turned into the app's own locale type, so both sides
		// of the comparison below are ZnapLocale values.
		ZnapLocaleManager.ZnapLocale currentLocale = ZnapLocaleManager.ZnapLocale.parseString(current.toString());

		// A restart happens when no locale is stored yet or when the stored one differs from the
		// device's. The new locale is saved afterwards, so the next change is compared against it.
		// Example: stored locale A, device switched to B, so the app restarts and B is stored.
		if (ZnapLocaleManager.getInstance(activity).getStoredLocale() == null || !ZnapLocaleManager.getInstance(activity).getLocale().equals(currentLocale)) {
			onDeviceLanguageChanged();
			ZnapLocaleManager.getInstance(activity).setLocale(currentLocale);
		}
	}

	@Override
	public void onDeviceLanguageChanged() {
		/*
		 * Restarts the app from the splash screen when the language of the device is changed while the app is in foreground.
		 */
		Intent newIntent = new Intent(activity, SplashscreenActivity_.class);
		// CLEAR_TASK together with NEW_TASK starts the splash screen in a fresh stack, so screens
		// inflated in the old language are not kept.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The splash screen starts from the injected activity. That activity's old task is cleared
		// by the flags above.
		activity.startActivity(newIntent);
	}

	@Override
	public void onHelperDestroy() {
		// Dismisses any open unknown-error dialog so it does not outlive its activity.
		clearErrorDialog();
	}

	/**
	 * Returns true only when lockAppCore launched the lock screen. With auto-lock enabled,
	 * alwaysLock forces the lock. Otherwise ZnapManager.shouldLockApp must hold and the current
	 * screen must pass isValidActivity. Every other case falls back to the protected-area check.
	 */
	@Override
	public boolean lockApp(boolean alwaysLock) {
		boolean result = false;

		if (ZnapManager.getInstance(activity).isAppAutoLockEnabled()) {
			if (alwaysLock || (ZnapManager.getInstance(activity).shouldLockApp() && (activity != null && isValidActivity(activity)))) {
				result = lockAppCore();
			} else {
				result = lockAppInProtectedArea();
			}
		} else {
			result = lockAppInProtectedArea();
		}

		return result;
	}

	/**
	 * Locks only when the static PowaApplication flags show the app went to the background while
	 * in a protected area, and the current screen is not one of the excluded lock or OTP screens.
	 */
	private boolean lockAppInProtectedArea() {
		boolean result = false;

		if (PowaApplication.wasInBackground && PowaApplication.wasInProtectedArea && activity != null && isValidActivity(activity)) {
			result = lockAppCore();
		}

		return result;
	}

	/**
	 * Optimistic true is returned unless the logged-in probe throws.
	 */
	private boolean lockAppCore() {
		boolean result = true;

		try {
			/*
			 * Check if user is logged in
			 */
			UserProfileManager.getInstance(activity).getDeviceId();
			Log.d(TAG, "locking app!");
			// Marks the app as locked before AppLockActivity_ opens. Its result returns to this
			// activity under request code 10000.
			ZnapManager.getInstance(activity).lockApp(true);

			Intent intent = new Intent(activity, AppLockActivity_.class);
			activity.startActivityForResult(intent, 10000);
		} catch (IllegalStateException e) {
			/*
			 * This exception will be thrown if we are not yet logged in!
			 */
			Log.w(TAG, e);
			// No lock screen was started, so callers treat the app as unlocked.
			result = false;
		}

		return result;
	}

	/**
	 * Screens that are themselves part of the OTP, PIN reset, lock or passcode flows are excluded,
	 * so the lock screen is never stacked on top of them.
	 */
	private boolean isValidActivity(Activity activity) {
		return !(activity instanceof SettingVerifyOtpActivity_)
		        && !(activity instanceof ResetPinActivity_)
		        && !(activity instanceof AppLockActivity_)
		        && !(activity instanceof PasscodeActivity_)
		        && !(activity instanceof SetPasscodeActivity_);
	}

	// ---------------
	// CONFIRM CANCEL
	// methods
	// ---------------

	@Override
	public void setConfirmCancelMessage(int strResId) {
		mBaseMasterHelperImpl.setConfirmCancelMessage(strResId);
	}

	/*
	 * finishes current activity with data from front-end
	 */
	@Override
	public void finishWithMessage(Intent data) {
		mBaseMasterHelperImpl.finishWithMessage(data);
	}

	@Override
	public void restoreActionBar(String title) {
		mBaseMasterHelperImpl.restoreActionBar(title);
	}

	@Override
	public void restoreActionBar(String title, String subtitle) {
		mBaseMasterHelperImpl.restoreActionBar(title, subtitle);
	}

	@Override
	public void setActionBarSubTitleTextColor(int colorResId) {
		mBaseMasterHelperImpl.setActionBarSubTitleTextColor(colorResId);
	}

	@Override
	public void setActionBarIcon(Drawable icon) {
		mBaseMasterHelperImpl.setActionBarIcon(icon);
	}

	@Override
	public void setHeadingBar(String title) {
		// Requires the activity to be an ActionBarActivity, since the cast otherwise throws
		// ClassCastException. The title is then drawn in a custom view instead of the standard
		// title.
		ActionBar actionBar = ((ActionBarActivity) activity).getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The root of R.layout.action_bar_title is cast straight to TextView, so that layout's
		// root must stay a TextView.
		View v = inflator.inflate(R.layout.action_bar_title, null);

		TextView textview = (TextView) v;
		textview.setText(title);

		actionBar.setCustomView(v);
	}

	@Override
	public void hideHeadingBar() {
		ActionBar actionBar = ((ActionBarActivity) activity).getSupportActionBar();
		actionBar.hide();
	}

	@Override
	public void showZnapDialog(String message, String positiveText, DialogInterface.OnClickListener positiveOcl, String negativeText,
	        DialogInterface.OnClickListener negativeOcl) {
		// The title is always the app name. A button is added only when its text is non-null, so
		// passing null for both texts gives a message-only dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder = builder.setTitle(activity.getString(R.string.app_name)).setMessage(message);

		if (negativeText != null) {
			builder = builder.setNegativeButton(negativeText, negativeOcl);
		}

		if (positiveText != null) {
			builder = builder.setPositiveButton(positiveText, positiveOcl);
		}

		builder.show();
	}

	@Override
	public void onHelperCreate() {
		mBaseMasterHelperImpl.onHelperCreate();
	}

	@Override
	public void onHelperRestart() {
		// Returning to this activity runs the non-forced lock check described at lockApp.
		this.lockApp(false);
	}

	@Override
	public void onHelperPause() {
		// Records that the user is leaving the screen. ZnapManager can use this later when lockApp
		// asks shouldLockApp.
		ZnapManager.getInstance(activity).setLeaveApp();
	}

	@Override
	public void onHelperResume() {
	}

	@Override
	public boolean onHelperOptionsItemSelected(MenuItem item) {
		// Menu handling is left entirely to the base helper.
		return mBaseMasterHelperImpl.onHelperOptionsItemSelected(item);
	}

	/*
	 * ZNAP EXCEPTION
	 */

	@Override
	public ZnapException getZnapException(Intent intent) {
		return mBaseMasterHelperImpl.getZnapException(intent);
	}

	/**
	 * Shared by every dialog button in handleZnapException, so the listener hears about each
	 * dismiss they perform.
	 */
	private void callDismissExceptionDialogListener() {
		if (masterExceptionDialogListener != null) {
			masterExceptionDialogListener.onDialogDismiss();
		}
	}

	/**
	 * Returns false for a null exception. Any exception thrown while handling is logged and shown
	 * as a long toast on the UI thread, and the result keeps whatever value it had when the throw
	 * happened.
	 */
	@Override
	public boolean handleZnapException(final ZnapException exception) {

		boolean handled = false;
		if (exception != null) {
			try {
				Intent intent;

				/*
				 * Let's handle the core znap exceptions
				 */
				switch (exception.getType()) {

				// Both the PIN failure ceiling and a suspended account open AccountLockActivity_
				// with request code 0.
				case pin_authentication_error_failure_ceiling: // no break
				case error_user_account_suspended:

					intent = new Intent(activity, AccountLockActivity_.class);

					activity.startActivityForResult(intent, 0);
					handled = true;
					break;

				case error_password_or_username_not_match:
					// A username or password mismatch only shows the standard dialog, and it
					// counts as handled.
					showZnapExceptionDialog(exception, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialogInterface, final int i) {
							callDismissExceptionDialogListener();
							dialogInterface.dismiss();
						}
					});

					handled = true;
					break;

				// These three types share the SQLOCK handling: a lock timestamp in the exception
				// decides between locking and a plain dialog.
				case error_user_account_frozen: // no break
				case error_security_question_authentication_failure: // no break
				case error_password_authentication_failure:
					// The SQLOCK value is parsed as a long. A non-numeric value throws
					// NumberFormatException, which the outer catch turns into a toast.
					String sqLock = exception.getValue(ServiceKeyName.SQLOCK.toString());

					if (sqLock != null) {
						// Check whether the lock is still in effect
						long sqLockTime = Long.parseLong(sqLock);
						// The lock counts as active while fewer than 1800 TimeManager timestamp
						// units have passed since sqLockTime. Example: sqLockTime 1000 and now
						// 2500 gives 1500, so the lock applies. At now 3000 the difference is
						// 2000, nothing is shown, and handled stays false.
						if (1800L > TimeManager.getInstance(activity).getTimestamp(false) - sqLockTime) {
							try {
								// Check if user is logged in
								UserProfileManager.getInstance(activity).getUserId();
								lockApp(true);
							} catch (IllegalStateException e1) {
								intent = new Intent(activity, AccountLockActivity_.class);
								intent.putExtra("intentAccountLockTime", Long.parseLong(sqLock));
								activity.startActivityForResult(intent, 0);
							}

							// Set after either branch, so a lock screen of either kind reports the
							// exception as handled.
							handled = true;
						}
					} else {
						// Without a lock timestamp the standard dialog is shown, and this branch
						// does not set handled.
						showZnapExceptionDialog(exception, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialogInterface, final int i) {
								callDismissExceptionDialogListener();
								dialogInterface.dismiss();
							}
						});

					}
					break;

				case error_unknown_system_error:
					// Only one unknown-error dialog is kept: the previous one is dismissed before
					// a new one replaces the field.
					clearErrorDialog();
					CrashlyticsManager.setLogStaticException(activity, exception);
					String title = activity.getString(R.string.error_unknown_system_error);
					// The dialog cannot be cancelled, so only its OK button closes it, and that
					// button also runs the dismiss listener.
					currentErrorDialog = new AlertDialog.Builder(activity).setCancelable(false)
							.setTitle(activity.getString(R.string.app_name))
							.setMessage(title)
							.setPositiveButton(activity.getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									callDismissExceptionDialogListener();
									dialog.dismiss();

									Intent intent = new Intent();
									ZnapException.putException(intent, new ZnapException(ZnapException.TYPE.APP_UNKNOWN_SYSTEM_ERROR_RESET, exception.getMessage(activity)));
								}
							})
							.show();
					handled = true;
					break;

				// These two types fall through to a bare break: nothing is shown and false is
				// returned, so the caller must deal with them.
				case error_registered_emailaddress:
				case pin_authentication_error_failure:
					break;

				default:
					Log.d(TAG ,"handleZnapException in PmaMasterHelperIml line 495");
					// Types not listed above go to the base helper. If it declines, the standard
					// dialog is shown, and handled ends up true in both cases.
					boolean isHandled = mBaseMasterHelperImpl.handleZnapException(exception);
					if (isHandled) {
						handled = true;
					} else {
						showZnapExceptionDialog(exception, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								callDismissExceptionDialogListener();
								dialogInterface.dismiss();
							}
						});
					} handled = true;
					break;
				}
			} catch (final Exception e) {
				// Failures inside handling, such as a bad SQLOCK number or an activity start
				// error, end here. Their message is shown as a toast on the UI thread.
				Log.w(TAG, e);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastUtils.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});

			}
		}

		return handled;
	}

	@Override
	public void showZnapExceptionToast(final ZnapException exception) {
		// Toast and dialog display are delegated, so the base helper decides their text and
		// layout.
		mBaseMasterHelperImpl.showZnapExceptionToast(exception);
	}

	@Override
	public void showZnapExceptionDialog(final ZnapException exception, DialogInterface.OnClickListener ocl) {
		mBaseMasterHelperImpl.showZnapExceptionDialog(exception, ocl);
	}

	/**
	 * Clear and dismiss the currently displayed error dialog
	 */
	private void clearErrorDialog() {
		// Dismisses the dialog but keeps the reference, so a later call dismisses the same dialog
		// again.
		if (currentErrorDialog != null) {
			currentErrorDialog.dismiss();
		}
	}

	/**
	 * Stores the view that activity wants to focus after onActivity result
	 */
	public void setOnActivityResultFocusNextView(View v) {
		// Read and reset by onHelperActivityResult. Only the next activity result focuses this
		// view.
		onActivityResultFocusNextView = v;
	}

	@Override
	public void validateInput() throws UiInputException {
		// Validation rules are defined by the base helper. A failure surfaces as UiInputException
		// to the caller.
		mBaseMasterHelperImpl.validateInput();
	}
	/**
	 * Sends the app's stored locale, not the current device configuration, as a user-settings
	 * update through the request queue, and the response goes to responseHandler. It uses the
	 * activity passed in rather than the injected one.
	 */
	public void updateLocale(Activity activity, StandardRsApiServiceResponseHandler responseHandler) {
		UserSettingsRequest updateUser = new UserSettingsRequest();
		updateUser.setLocale(ZnapLocaleManager.getInstance(activity).getLocale().toString());
		RsApiRequestQueueManager_.getInstance_(activity).processRequest(new RsApiServiceCall(UserRESTServiceInfoFactory.updateLocaleInfo(updateUser), responseHandler));
	}

	/**
	 * Implemented by screens that need to know when a dialog from handleZnapException was closed
	 * through its button.
	 */
	public interface MasterExceptionDialogListener
	{
		void onDialogDismiss();
	}
}
