/*
 * Activity helper that supplies the app's Roboto typefaces, maps ZnapException types to lock
 * screens or a fatal-error dialog, and tracks whether the user is in the app so it can be locked.
 * Activities call onPause and onResume to mark leaving and returning through ZnapManager, and
 * onRestart to run lockApp without forcing. Unforced, lockApp starts AppLockActivity only when
 * ZnapManager reports a lock is due and a user exists. Exceptions not handled here go to
 * HelpBaseHelper.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;

import com.belranix.znap.core.HelpBaseHelper;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.delib.v3.ServiceKeyName;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.TimeManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.util.ZnapFontUtils;

public class NeoZnapHelpBaseHelper extends HelpBaseHelper {
    private static final String TAG = NeoZnapHelpBaseHelper.class.getSimpleName();

    /**
     * For callers that need only exception handling and locking: no layout, no title bar and no
     * view-id arrays.
     */
    public NeoZnapHelpBaseHelper(Activity activity) {
        this(activity, 0, false, null, null, null, null, null, null, null);
    }

    public NeoZnapHelpBaseHelper(Activity activity, int contentResId, boolean titlebarUsed, int[] passwordViewIds, int[] robotoViewIds, int[] robotoMediumViewIds, int[] robotoBoldViewIds, int[] robotoItalicViewIds, int[] robotoMediumItalicViewIds, int[] robotoBoldItalicViewIds) {
        super(activity, contentResId, titlebarUsed, passwordViewIds, robotoViewIds, robotoMediumViewIds, robotoBoldViewIds, robotoItalicViewIds, robotoMediumItalicViewIds, robotoBoldItalicViewIds);
    }

    /**
     * Each deprecated typeface getter loads its style through ZnapFontUtils, for the base helper
     * to apply.
     */
    @Override
    @Deprecated
    protected Typeface getRobotoTypeface() {
        return ZnapFontUtils.getTypeface(activity, ZnapFontUtils.TF_TYPE.TF_ROBOTO);
    }

    @Override
    @Deprecated
    protected Typeface getRobotoMediumTypeface() {
        return ZnapFontUtils.getTypeface(activity, ZnapFontUtils.TF_TYPE.TF_ROBOTO_MEDIUM);
    }

    @Override
    @Deprecated
    protected Typeface getRobotoBoldTypeface() {
        return ZnapFontUtils.getTypeface(activity, ZnapFontUtils.TF_TYPE.TF_ROBOTO_BOLD);
    }

    @Override
    @Deprecated
    protected Typeface getRobotoItalicTypeface() {
        return ZnapFontUtils.getTypeface(activity, ZnapFontUtils.TF_TYPE.TF_ROBOTO_ITALIC);
    }

    @Override
    @Deprecated
    protected Typeface getRobotoMediumItalicTypeface() {
        return ZnapFontUtils.getTypeface(activity, ZnapFontUtils.TF_TYPE.TF_ROBOTO_MEDIUM_ITALIC);
    }

    @Override
    @Deprecated
    protected Typeface getRobotoBoldItalicTypeface() {
        return ZnapFontUtils.getTypeface(activity, ZnapFontUtils.TF_TYPE.TF_ROBOTO_BOLD_ITALIC);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean handleZnapException(final ZnapException exception) {
        // A null exception is reported as unhandled without asking the superclass.
        if (exception != null) {
            switch (exception.getType()) {
                case pin_authentication_error_failure_ceiling:
                case error_user_account_suspended:
                    // Too many PIN attempts and a suspended account both open the account lock
                    // screen with request code 0 and count as handled.
                    Intent intent = new Intent(activity, AccountLockActivity_.class);
                    activity.startActivityForResult(intent, 0);
                    return true;
                case error_user_account_frozen:
                case error_password_authentication_failure:
                case error_security_question_authentication_failure:
                    // The SQLOCK value holds the lock time as a number, and a non-numeric value
                    // makes Long.parseLong throw. Without SQLOCK, these three types fall through
                    // to the superclass.
                    String sqlock = exception.getValue(ServiceKeyName.SQLOCK.toString());
                    if (sqlock != null) {
                        long lockedTimestamp = Long.parseLong(sqlock);

                        long currTimestamp = TimeManager.getInstance(activity).getTimestamp(false);
                        // Handled as locked while the gap between now and the lock time, in
                        // TimeManager's timestamp units, is below 1800. Example: locked at 10000
                        // and now 11500 gives 1500, so the app locks; now 11800 gives exactly
                        // 1800, so false is returned and the superclass is not asked.
                        if (1800L > (currTimestamp - lockedTimestamp)) {
                            try {
                                // getUserId acts as a probe: with a user the app lock is forced;
                                // if it throws IllegalStateException, the account lock screen
                                // opens instead and carries the lock time.
                                UserProfileManager.getInstance(activity).getUserId();
                                this.lockApp(true);
                            } catch (IllegalStateException e) {
                                intent = new Intent(activity, AccountLockActivity_.class);
                                intent.putExtra("intentAccountLockTime", Long.parseLong(sqlock));
                                activity.startActivityForResult(intent, 0);
                            }
                            return true;
                        }
                        return false;
                    }
                    break;
                case error_unknown_system_error: {
                    // Logged before the dialog appears; the dialog cannot be cancelled, so the
                    // user can leave the screen only by pressing OK.
                    CrashlyticsManager.setLogStaticException(activity, exception);
                    new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getString(R.string.app_name)).setMessage(activity.getString(R.string.error_unknown_system_error)).setPositiveButton(activity.getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            Intent data = new Intent();
                            // The caller receives RESULT_CANCELED with an
                            // APP_UNKNOWN_SYSTEM_ERROR_RESET exception that wraps this error's
                            // message, and then the activity finishes.
                            ZnapException.putException(data, new ZnapException(ZnapException.TYPE.APP_UNKNOWN_SYSTEM_ERROR_RESET, exception.getMessage(activity)));
                            activity.setResult(Activity.RESULT_CANCELED, data);
                            activity.finish();
                        }

                    }).show();

                    return true;
                }
            }
            return super.handleZnapException(exception);
        }
        return false;
    }

    public void onRestart() {
        // Not forced: locks only if ZnapManager reports that a lock is due.
        lockApp(false);
    }

    public void onPause() {
        // Marks the app as left in ZnapManager; onResume marks it as in use again.
        ZnapManager.getInstance(activity).setLeaveApp();
    }

    @Override
    public void onResume() {
        super.onResume();

        ZnapManager.getInstance(activity).setInApp();
    }

    public boolean lockApp(boolean force) {
        // force skips the shouldLockApp check but not the user check below. Example:
        // lockApp(false) with no lock due returns false at once; lockApp(true) with no user logs a
        // warning and returns false.
        if (force || ZnapManager.getInstance(activity).shouldLockApp()) {
            try { // getDeviceId throws when no user is available
                UserProfileManager.getInstance(activity).getDeviceId();
                Log.d(TAG, "locking app!");
                // Marked locked before the lock screen starts.
                ZnapManager.getInstance(activity).lockApp(true);
                Intent intent = new Intent(activity, AppLockActivity_.class);
                // Started for a result with REQUEST_APP_LOCK, so the activity receives the lock
                // screen's outcome.
                activity.startActivityForResult(intent, AppLockActivity.REQUEST_APP_LOCK);
                return true;
            } catch (IllegalStateException e) {
                Log.w(TAG, e);
            }
        }
        return false;
    }
}
