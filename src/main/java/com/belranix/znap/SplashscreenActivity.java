/*
 * Splash screen that sets up app-wide managers and then sends the user either to the main screen
 * or to first-time setup. onCreate posts this Runnable to run after 100 ms; run then calls the
 * inherited checkVersion, or switchServer when changeServer is set. proceedZnap checks the app
 * lock and requests the user settings. On success, or on the ignored invalid-phone error, it calls
 * startupSellaTia, which polls until the images are preloaded or the time limit passes. After that
 * the user is sent to updateLocale and on to MasterActivity, or to startupByException and on to
 * FirstTimeActivity. Results from the app-lock screen and from the next step come back through
 * onActivityResult and restart either the version check or proceedZnap.
 */
package com.belranix.znap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.belranix.mobile.rs.ZnapRequest;
import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.user.UserSettingsResponse;
import com.belranix.mobile.rs.api.v4.UserRESTServiceInfoFactory;
import com.belranix.znap.core.entity.ZnapErrorCode;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.FormatUtils;
import com.belranix.znap.core.util.ZnapLocaleManager;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.delib.v4.E2ELogManager_;
import com.belranix.znap.delib.v4.FlowIdManager_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.helpers.PmaMasterHelperImpl;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.AppsFlyerManager;
import com.belranix.znap.service.PreloadImageManager;
import com.belranix.znap.service.UiService;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.screen_splashscreen)
public class SplashscreenActivity extends UpgradableActivity implements Runnable {
    private static final String TAG = SplashscreenActivity.class.getSimpleName();

    /**
     * Delay in milliseconds before run is first called.
     */
    private static final long MIN_SHOWN_TIME = 100L;

    private static final int REQUEST_NEXT = 0;

    @Bean
    protected PmaMasterHelperImpl pmaMasterHelper;

    @Bean
    PreloadImageManager preloadImageManager;

    @Bean
    AppsFlyerManager appsFlyerManager;

    private boolean changeServer = false;
    private int serverSwitchCount = 0;

    /**
     * Polling runs every 500 ms until 10000 ms have accumulated. That is at most 21 ticks: 0, 500,
     * … 10000. The counter is never reset, so a second call to startupSellaTia resumes from the
     * accumulated value.
     */
    private final int MAX_WAIT_TIME = 10000;
    private final int SINGLE_CHECK_TIME = 500;
    /**
     * Advanced from the Timer's background thread inside startupSellaTia, not from the UI thread.
     */
    private int currentAccumulateTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "on Create");

        super.onCreate(savedInstanceState);

        /* set 0.1 sec for delay to check version */
        new Handler().postDelayed(this, MIN_SHOWN_TIME);

        // create the ZnapManager at the very beginning and make sure it can be created successfully

        try {
            // If ZnapManager cannot be created, the activity logs, finishes and skips all the
            // setup that follows.
            ZnapManager.getInstance(this);
        } catch (Exception e) {
            Log.w(TAG, e);
            finish();
            return;
        }

        // reset the flow ids and the starting request id
        FormatUtils.init(this);
        FlowIdManager_.getInstance_(this.getApplicationContext()).resetAllFlow();
        E2ELogManager_.getInstance_(this.getApplicationContext()).randomStartRequestId();
        appsFlyerManager.installationEvent(this.getApplicationContext());

        // Preloading starts here so that the polling in startupSellaTia can later see it finish.
        preloadImageManager.proceedPreload();
    }

    /**
     * Called from proceedZnap before the settings request, so crash reports carry the commit hash,
     * the user id and the environment.
     */
    private void setCrashData(String userId) {
        setCommitHashForCrashlytics();

        CrashlyticsManager.getInstance(this).setUserName(userId);
        CrashlyticsManager.getInstance(this).setEnvironment();
    }

    /**
     * Left empty so the back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "on ActiveResult");

        // Any ZnapException in the result is checked first; if handleZnapException handles it,
        // neither the request-code branch nor the superclass runs.
        ZnapException exception = pmaMasterHelper.getZnapException(data);
        if (!handleZnapException(exception)) {
            switch (requestCode) {
                case REQUEST_NEXT:
                    checkVersion();
                    break;
                // A RESULT_OK from the lock screen continues the startup; any other result closes
                // the splash screen.
                case AppLockActivity.REQUEST_APP_LOCK:
                    if (Activity.RESULT_OK == resultCode) {
                        proceedZnap();
                    } else {
                        this.finish();
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key so no options menu opens here.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showQaQrDialog() {
        // for QA to test with QR code string without scanning
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        final View v = inflater.inflate(R.layout.screen_qa_qr_string_injection, null);

        builder.setView(v)
                .setCancelable(true)
                .setTitle("QR Code String Injection")
                .setPositiveButton(getString(R.string.btn_ok_cap), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public final void run() {
        // changeServer decides which branch the delayed run takes; when it is false the version
        // check runs.
        if (changeServer) {
            switchServer();
        } else {
            checkVersion();
        }
    }

    @Override
    protected void proceedZnap() {
        Log.d(TAG, "on proceed Znap");

        // here, check if Znap has been locked first
        if (!UiService.lockApp(this, false)) {

            // Any IllegalStateException raised in this block skips the settings request and calls
            // startupSellaTia with no locale, which ends in startupByException.
            try {
                // Captured once for onServerException; onSuccess reads the configuration locale
                // again when it runs.
                final ZnapLocaleManager.ZnapLocale currentLocale = ZnapLocaleManager.ZnapLocale.parseString(getApplicationContext().getResources().getConfiguration().locale.toString());
                String userId = UserProfileManager.getInstance(this).getUserId();
                String deviceId = UserProfileManager.getInstance(this).getDeviceId();
                String firstName = UserProfileManager.getInstance(this).getFirstName();

                Log.d(TAG, "found user profile: " + userId + "," + deviceId + "," + firstName);

                setCrashData(userId);

                // An empty request; the handler below decides what happens with the user-settings
                // reply.
                ZnapRequest request = new ZnapRequest();
                StandardRsApiServiceResponseHandler handler = new StandardRsApiServiceResponseHandler(this) {
                    @Override
                    public void onSuccess(ZnapResponse znapResponse) {
                        ZnapLocaleManager.ZnapLocale currentLocale = ZnapLocaleManager.ZnapLocale.parseString(getApplicationContext().getResources().getConfiguration().locale.toString());

                        ZnapLocaleManager.getInstance(getApplicationContext()).setLocale(currentLocale);
                        FormatUtils.init(getApplicationContext());

                        startupSellaTia(currentLocale, true);
                    }

                    // The invalid-phone code is handled exactly like success: the locale is
                    // stored, formats are re-initialised and startup continues. Any other code
                    // goes to handleZnapException and opens FirstTimeActivity while this activity
                    // stays open.
                    @Override
                    public void onServerException(ZnapResponse znapResponse) {
                        // 11008: invalid phone number
                        if (znapResponse.getErrorCode() != null && 11008 == znapResponse.getErrorCode().intValue())
                        {
                            Log.w(TAG, "Server throws InvalidPhoneNumberException. Ignored.");

                            ZnapLocaleManager.getInstance(getApplicationContext()).setLocale(currentLocale);
                            FormatUtils.init(getApplicationContext());

                            startupSellaTia(currentLocale, true);

                        } else {
                            Log.w(TAG, TextUtils.isEmpty(znapResponse.getErrorMessage()) ? "" : znapResponse.getErrorMessage());

                            ZnapException exception = new ZnapException(
                                    znapResponse.getErrorCode(), znapResponse.getErrorMessage(), znapResponse.getNvps());

                            handleZnapException(exception);

                            startActivity(getUpgradeableIntent(new Intent(SplashscreenActivity.this, FirstTimeActivity_.class)));

                        }
                    }

                    // Transport and other failures only go to handleZnapException; this callback
                    // starts no next screen.
                    @Override
                    public void onError(Throwable error) {
                        Log.w(TAG, error);

                        ZnapException exception = new ZnapException(error);

                        handleZnapException(exception);
                    }
                };

                // The call is queued, and exactly one of the handler's three callbacks decides
                // where startup continues.
                RsApiRequestQueueManager_.getInstance_(this).processRequest(
                        new RsApiServiceCall(
                                UserRESTServiceInfoFactory.getUserSettingsInfo(request),
                                handler
                        )
                );
            } catch (IllegalStateException ise) {
                Log.v(TAG, ise.getMessage());
                startupSellaTia(null, false);
            }
        }
    }

    private void setCommitHashForCrashlytics() {
        CrashlyticsManager.getInstance(this).setCommitHash("32ffcb4");
    }

    private void switchServer() {
    }

    /**
     * Polls on a Timer thread. For example, if the images finish at about 1200 ms, the ticks at 0,
     * 500 and 1000 only add 500 each, and the tick at 1500 sees the download finished and
     * proceeds.
     */
    private void startupSellaTia(final ZnapLocaleManager.ZnapLocale znapLocale, final boolean normalFlow) {

        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "loop in start sellatia");
                // Either the time limit or finished downloads ends the wait, and whichever branch
                // follows runs on the Timer thread.
                if (currentAccumulateTime >= MAX_WAIT_TIME || preloadImageManager.isAllImageDownloadFinish()) {

                    // A null locale or the exception path always leads to FirstTimeActivity; only
                    // a normal flow with a locale updates the locale.
                    if (normalFlow && znapLocale != null) {

                        updateLocale(znapLocale);

                    } else {
                        startupByException();
                    }
                    // Cancelling after the first decision stops further ticks, so navigation
                    // happens only once per timer.
                    timer.cancel();
                } else {
                    currentAccumulateTime = currentAccumulateTime + SINGLE_CHECK_TIME;
                }
            }
        };
        // A zero first delay means the first check happens at once, followed by one check every
        // 500 ms.
        timer.schedule(timerTask, 0, SINGLE_CHECK_TIME);
    }

    /**
     * Opens first-time setup, records the commit hash and closes the splash screen.
     */
    private void startupByException() {
        startActivity(
                getUpgradeableIntent(
                        new Intent(SplashscreenActivity.this, FirstTimeActivity_.class)));

        setCommitHashForCrashlytics();

        finish();
    }

    /**
     * The locale update goes through pmaMasterHelper. On success, or on the invalid-phone error,
     * the user moves to MasterActivity and this screen finishes; other server errors open
     * FirstTimeActivity without finishing it; failures only go to handleZnapException.
     */
    private void updateLocale(ZnapLocaleManager.ZnapLocale znapLocale) {
        final StandardRsApiServiceResponseHandler handler = new StandardRsApiServiceResponseHandler(this) {
            @Override
            public void onSuccess(ZnapResponse znapResponse) {
                UserSettingsResponse userSettingsResponse = (UserSettingsResponse) znapResponse;

                startActivity(new Intent(SplashscreenActivity.this, MasterActivity_.class));
                finish();

            }

            @Override
            public void onServerException(ZnapResponse znapResponse) {
                // The error code is matched against the ZnapErrorCode constant after
                // ZnapErrorCode.parseInt, not against a numeric literal.
                if (znapResponse.getErrorCode() != null && ((ZnapErrorCode.error_invalid_phone_number.equals(ZnapErrorCode.parseInt(znapResponse.getErrorCode()))))) {
                    Log.w(TAG, "Server throws InvalidPhoneNumberException. Ignored.");

                    startActivity(new Intent(SplashscreenActivity.this, MasterActivity_.class));
                    finish();

                } else {
                    Log.w(TAG, TextUtils.isEmpty(znapResponse.getErrorMessage()) ? "" : znapResponse.getErrorMessage());

                    startActivity(new Intent(SplashscreenActivity.this, FirstTimeActivity_.class));
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.w(TAG, error);

                ZnapException exception = new ZnapException(error);

                handleZnapException(exception);
            }
        };

        pmaMasterHelper.updateLocale(this, handler);
    }

}
