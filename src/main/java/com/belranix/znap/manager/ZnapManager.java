/*
 * Process-wide singleton for app-level settings and helpers. It handles the PIN length and the
 * app-lock and idle-lock state stored in secured default shared preferences, payment status
 * messages, a payment hash, push ID registration and app type selection by build flavor. Several
 * values are cached in nullable fields after their first read and updated on every write.
 * clearProfile wipes the preferences and nulls those caches, so the next read reloads the
 * defaults. The lock decision combines the stored lock flag with the auto-lock setting and the
 * time since the app was left.
 */
package com.belranix.znap.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gcm.GCMRegistrar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belranix.core.type.AppType;
import com.belranix.util.SecuredPreferences;
import com.belranix.znap.R;
import com.belranix.znap.core.entity.PaymentStatus;
import com.belranix.znap.core.util.BuildManager;
import com.belranix.znap.core.util.PreferenceKey;
import com.belranix.znap.core.util.QrCodeUtils;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.demo.App2AppHelper_;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ZnapManager {

    private static final String        TAG = ZnapManager.class.getSimpleName();

    public static final String PHONE_MODEL = "ANDROID";

    private static AppType APP_TYPE = null;

    /**
     * Format arguments are the URL-encoded device name first and the push registration id second.
     */
    private static final String PUSH_ID_URL                   = "http://push.example:9081/index.php?name=%s&pushid=%s&platform=android";

    private static final String OLD_LABEL_IN_URL = "?z=";
    private static final String NEW_LABEL_IN_URL = "z?q=";

    /**
     * Milliseconds: 60 * 1000 = 60000, so one minute; isIdle compares it with
     * System.currentTimeMillis differences.
     */
    private static final long APP_IDLE_TIMEOUT = 60 * 1000;

    public static final long ACCOUNT_FROZEN_TIME = 30 * 60;

    /**
     * Returned by getPinLength when no length has been stored.
     */
    private static final int DEFAULT_PIN_LENGTH = 4;

    private static ZnapManager            INSTANCE                    = null;

    private final Context                 context;

    /**
     * For the nullable Boolean, Integer and Long fields, null means not yet read from preferences.
     */
    private Integer                       pinLength                   = null;                      // Client PIN length

    private Long                          appLeaveTime                = null;

    private Boolean                       autoPinLock                 = null;

    private Boolean                       appLocked                   = null;

    private Boolean                       locationService             = null;

    private ZnapManager(final Context c) {
        Log.d(TAG, "initializing Znap");
        context = c;
        BuildManager.getInstance(context);
        PushMessageManager.getInstance(context);
        App2AppHelper_.getInstance_(context).reset();
    }

    /**
     * The context passed on the first call is the one kept; the argument of later calls is
     * ignored.
     */
    public static ZnapManager getInstance(Context c) {
        return (INSTANCE == null) ? (INSTANCE = new ZnapManager(c)) : INSTANCE;
    }

    public String getAppVersion() {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return version;
    }

    public void setPin(final String pin) {
        // Only the PIN's length is stored, never the PIN; for example, "1234" stores 4.
        setPinLength(pin.length());
    }

    public void setPinLength(final int length) {
        SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor e = preferences.edit();
        e.putInt("profilePinLength", length);
        // commit writes synchronously, so the stored value is in place before the cached field
        // changes.
        e.commit();
        pinLength = length;
        Log.v(TAG, "new PIN length: " + length);
    }

    public int getPinLength() {
        // Preferences are read only when nothing is cached; later calls return the cached value
        // until setPinLength or clearProfile changes it.
        if (pinLength == null) {
            SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
            pinLength = preferences.getInt("profilePinLength", DEFAULT_PIN_LENGTH);
        }
        return pinLength;
    }

    /**
     * Clear profile in preferences
     */
    public void clearProfile() {
        Log.d(TAG, "Clearing profile...");
        SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor e = preferences.edit();
        e.clear();
        e.commit();
        // Setting null values to intialize them again after profile is cleared.
        pinLength = null;
        appLeaveTime = null;
        autoPinLock = null;
        // locationService and autoPinLock need no reset for reloading, because their getters
        // reread preferences on every call.
        appLocked = null;
        DelibManager.getInstance(context).clearProfiles();
    }

    /**
     * Set when user leave application. This value is used for tiemout when user comes to application.
     */
    public void setLeaveApp() {
        long time = System.currentTimeMillis();
        Log.v(TAG, "Setting leave app time: " + time);
        setLeaveApp(time);
    }

    private void setLeaveApp(long time) {
        SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor e = preferences.edit();
        // -1 is the marker for being in the app; any other value is the moment the app was left.
        e.putLong("appLeaveTime", time);
        e.commit();
        appLeaveTime = time;
    }

    /**
     * Set when user is in application - clear timer that is counting until lock application
     */
    public void setInApp() {
        Log.v(TAG, "Setting in app");
        // Storing -1 makes isIdle return false until setLeaveApp() records a real time.
        setLeaveApp(-1L);
    }

    /**
     * @return true if app should be locked after long idle, false in other case
     */
    public boolean isAppAutoLockEnabled() {
        SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        // This is read fresh on every call, so the field only mirrors the last read value.
        autoPinLock = preferences.getBoolean(PreferenceKey.AUTO_PIN_LOCK, false);//Setted default to false
        return autoPinLock;
    }

    /**
     *
     * @return true if app has location services enebled
     */
    public boolean isLocationServicesEnabled()
    {
        SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        locationService = preferences.getBoolean(PreferenceKey.LOCATION_SERVICES, false);//Setted default to false
        return locationService;
    }
    /**
     * @return true if application has been waiting idle for more than configured value
     */
    public boolean isIdle() {
        if (appLeaveTime == null) {
            SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
            appLeaveTime = preferences.getLong("appLeaveTime", -1L);
        }
        // Example: left at time t, a check at t + 59999 gives false and one at t + 60000 gives
        // true; a stored -1 always gives false.
        return (appLeaveTime != -1L) && (APP_IDLE_TIMEOUT <= System.currentTimeMillis() - appLeaveTime);
    }

    /**
     * Set application lock state
     *
     * @param lock
     */
    public void lockApp(boolean lock) {
        SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean("appLocked", lock);
        e.commit();
        appLocked = lock;
        Log.v(TAG, "appLocked: " + lock);
    }

    /**
     * @return true if application is locked
     */
    public boolean isAppLocked() {
        // Cached after the first read; lockApp keeps the cache in step with preferences.
        if (appLocked == null) {
            SharedPreferences preferences = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
            appLocked = preferences.getBoolean("appLocked", false);
        }
        return appLocked;
    }

    /**
     * This method is used when user leave app to determine if PIN activity should be shown.
     *
     * @return true when PIN activity should be shown, false in other case
     */
    public boolean shouldLockApp() {
        // These log lines run each check once, and the return line runs them again, so preferences
        // may be read twice per call.
        Log.v(TAG, "isAppLocked(): " + isAppLocked());
        Log.v(TAG, "isAppAutoLockEnabled(): " + isAppAutoLockEnabled());
        Log.v(TAG, "isIdle(): " + isIdle());
        // If the lock flag is set, the result is true without evaluating the rest. Otherwise it is
        // true only when auto-lock is on and at least 60000 ms have passed since leaving.
        return isAppLocked() || ((isAppAutoLockEnabled()) && isIdle());
    }

    public String getNotificationId() {
        return PushMessageManager.getInstance(context).getNotificationId();
    }

    /**
     * Get message for payment status.
     *
     * @param status
     * @return corresponding message for payment status in application language.
     */
    public String getPaymentStatusMessage(PaymentStatus status) {
        String paymentMessage;

        // STATUS_HOLD, STATUS_INSUFFICIENT_FUNDS and STATUS_NEW use the same failed-status string
        // as STATUS_FAILED. Any type not listed gets the unexpected-error string.
        switch (status.getType()) {
            case STATUS_COMPLETED:
                paymentMessage = context.getString ( R.string.payment_completed_message );
                break;
            case STATUS_FAILED:
                paymentMessage = context.getString ( R.string.payment_error_status_f );
                break;
            case STATUS_PENDING:
                paymentMessage = context.getString ( R.string.payment_error_status_p );
                break;
            case STATUS_ERROR:
                paymentMessage = context.getString ( R.string.payment_error_status_e );
                break;
            case STATUS_HOLD:
                paymentMessage = context.getString ( R.string.payment_error_status_f );
                break;
            case STATUS_INSUFFICIENT_FUNDS:
                paymentMessage = context.getString ( R.string.payment_error_status_f );
                break;
            case STATUS_CARD_EXPIRED:
                paymentMessage = context.getString ( R.string.panel_schedule_error_after_acct_expiry );
                break;
            case STATUS_NEW:
                paymentMessage = context.getString ( R.string.payment_error_status_f );
                break;
            default:
                paymentMessage = context.getString ( R.string.error_unexpected );
                break;
        }
        return paymentMessage;
    }
    
    /**
     * SHA-256 of username + deviceId + password, with the string turned into bytes in the platform
     * default charset. The 32-byte digest is Base64-encoded without line breaks into 44
     * characters. Returns null if SHA-256 is unavailable.
     */
    public static String generatePaymentHash(String username, final String deviceId, final String password) {
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance("SHA-256");
        } catch (final NoSuchAlgorithmException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
        final String text = username + deviceId + password;
        digester.update(text.getBytes());
        return Base64.encodeToString(digester.digest()  , Base64.NO_WRAP);
    }
    public void sendPushId(final String deviceId) {
        // Device id, model and build fingerprint are joined with underscores; the result is
        // URL-encoded before being put into the query string.
        final String name = deviceId + "_" + Build.MODEL + "_" + Build.FINGERPRINT;
        Log.d(TAG, name);
        try {
            final AsyncHttpClient client = new AsyncHttpClient();
            // The request is asynchronous and uses a default response handler, so its outcome is
            // not checked here.
            client.get(context, String.format(PUSH_ID_URL, URLEncoder.encode(name, "UTF-8"), GCMRegistrar.getRegistrationId(context)),
                    new AsyncHttpResponseHandler());
        } catch (final UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
            // UTF-8 is a standard charset, so this branch is only reached if encoding fails; it
            // rethrows the error unchecked.
            throw new RuntimeException(e);
        }
    }

    
    public final String clearURL(final String url) {
        return QrCodeUtils.clearURL(url);
    }
    
    public static AppType getAppType(){
        // Chosen once and cached: the WALI flavor maps to CTW, and every other flavor falls into
        // the default branch and maps to CZP.
        if(APP_TYPE==null){
            switch (BuildManager.getBuildFlavor()) {
            default:
                APP_TYPE = AppType.CZP;
                break;
            case WALI:
                APP_TYPE = AppType.CTW;
                break;
            
            }
        }
        return APP_TYPE;
    }
}
