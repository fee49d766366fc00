/*
 * Base activity that checks the app version with the bootstrap API before letting a subclass
 * continue, and keeps an analytics session open from onStart to onStop. checkVersion sends the
 * platform, app type and version from a new thread. An incompatible version opens the
 * forced-update screen and finishes; otherwise the flow reaches doNotUpgrade. doNotUpgrade runs a
 * one-time key migration for paired devices not yet marked as migrated, then calls the subclass's
 * proceedZnap. The version check also fills the upgrade fields that getUpgradeableIntent later
 * copies into an Intent, while handleZnapException maps error types to dialogs, results or a
 * restart of the first-time flow.
 */
package com.belranix.znap;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.mobile.rs.api.ApiRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.MigrationRESTServiceInfoFactory;
import com.belranix.mobile.rs.api.bootstrap.VersionRequest;
import com.belranix.mobile.rs.api.bootstrap.VersionResponse;
import com.belranix.mobile.rs.api.migrate.MigrateKeyRequest;
import com.belranix.mobile.rs.api.migrate.MigrateKeyResponse;
import com.belranix.znap.core.entity.ZnapException;
import com.belranix.znap.core.util.FlurryManager;
import com.belranix.znap.delib.v3.manager.CrashlyticsManager;
import com.belranix.znap.delib.v3.manager.UserProfileManager;
import com.belranix.znap.delib.v4.AesPref_;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;
import com.belranix.znap.delib.v4.RsApiServiceCall;
import com.belranix.znap.delib.v4.RsApiServiceResponseHandler;
import com.belranix.znap.entity.StandardRsApiServiceResponseHandler;
import com.belranix.znap.manager.ZnapManager;
import com.belranix.znap.service.UiService;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

/**
 * Super class for all Upgradable Activity.<br>
 * All Activities that wants to check for service upgrade must extends this super class.
 */
public abstract class UpgradableActivity extends Activity {

    private static final String TAG = UpgradableActivity.class.getName();

    /**
     * These three fields hold optional-upgrade data; they stay unset unless the server reports an
     * update that the user has neither suppressed nor delayed.
     */
    private String latestVersion;
    private String appUrl;
    private boolean upgradeable;

    @Override
    protected void onStart() {
        super.onStart();
        // Session start and end are paired with onStart and onStop, so each visible period of the
        // activity is one analytics session.
        FlurryManager.getInstance().onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryManager.getInstance().onEndSession(this);
    }



    /**
     * Checking versioning "Call Mobile Bootstrap API"
     * */
    protected void checkVersion() {
        VersionRequest vr = new VersionRequest();
        // The request identifies this client by platform, app type name and current app version,
        // and the response decides compatibility and update availability.
        vr.setAppPlatform("ANDROID");
        vr.setAppType(ZnapManager.getAppType().name());
        vr.setAppVersion(ZnapManager.getInstance(UpgradableActivity.this).getAppVersion());

        final RsApiServiceCall serviceCall = new RsApiServiceCall(
                ApiRESTServiceInfoFactory.checkVersionInfo(vr),
                new StandardRsApiServiceResponseHandler(UpgradableActivity.this) {

                    @Override
                    public void onSuccess(ZnapResponse response) {
                        VersionResponse versionResponse = (VersionResponse) response;
                        // Every compatible branch ends in doNotUpgrade, so a compatible version
                        // always continues to either the key migration or proceedZnap.
                        if (versionResponse.getAppCompatible()) {
                            String latestVersion = versionResponse.getAppLatestVersion();
                            // Boolean.FALSE.equals treats a null flag as not false, so a missing
                            // value falls through to the suppression checks instead of skipping
                            // straight ahead.
                            if (Boolean.FALSE.equals(versionResponse.getAppUpdateAvailable())) {
                                doNotUpgrade();
                            } else if (UserProfileManager.getInstance(UpgradableActivity.this).isUpgradeSuppressed(latestVersion) ||
                                    UserProfileManager.getInstance(UpgradableActivity.this).isUpgradeDelayed()) {

                                // The user suppressed this exact latest version or delayed
                                // upgrades, so no upgrade data is stored.
                                doNotUpgrade();
                            } else {
                                // Storing the data lets a later screen offer an optional upgrade
                                // through getUpgradeableIntent, while the flow still continues now
                                // without upgrading.
                                UpgradableActivity.this.upgradeable = true;

                                UpgradableActivity.this.latestVersion = latestVersion;
                                UpgradableActivity.this.appUrl = versionResponse.getAppDownloadURL();
                                doNotUpgrade();
                            }

                        } else {
                            // An incompatible version forces the update: the whole response goes
                            // to UpdateAppActivity and this activity finishes, so the user cannot
                            // continue past it.
                            Intent intent = new Intent(UpgradableActivity.this, UpdateAppActivity_.class);
                            intent.putExtra(UpdateAppActivity.EXTRA_VERSION_RESPONSE_KEY, versionResponse);
                            UpgradableActivity.this.startActivity(intent);
                            UpgradableActivity.this.finish();
                        }
                    }

                    @Override
                    public void onServerException(ZnapResponse response) {
                        // Server exception responses and transport errors both go through
                        // handleZnapException below.
                        UpgradableActivity.this.handleZnapException(new ZnapException(response));
                    }

                    @Override
                    public void onError(Throwable error) {
                        UpgradableActivity.this.handleZnapException(new ZnapException(error));
                    }

                }
        );

        // The request is submitted from a new thread rather than the calling one; what happens
        // next is decided by the handler callbacks above.
        Thread t = new Thread() {
            @Override
            public void run() {
                RsApiRequestQueueManager_.getInstance_(UpgradableActivity.this).processRequest(serviceCall);
            }
        };
        t.start();
    }


    /**
     * Continue to Znap
     * */
    private void doNotUpgrade() {

        // The migration flag is read from preferences on each call; once it is set, the key
        // migration is never run again.
        Boolean isAesUpgrade = new AesPref_(UpgradableActivity.this).isAesUpgrade().get();

        if (isAesUpgrade) {
            proceedZnap();
        } else {
            // Only paired devices have a key to migrate; unpaired ones go straight on.
            if (UserProfileManager.getInstance(this).isPaired()) {
                migrateToAes();
            } else {
                proceedZnap();
            }
        }
    }


    /**
     * Abstract method is to proceed znap upgradable.
     * */
    protected abstract void proceedZnap();

    /***
     *
     * API : Migration Key
     * Migration from RSA --> AES
     *
     */
    private void migrateToAes(){
        // No fields are set on the request here; the factory builds the migrate-key call from it
        // as it is.
        MigrateKeyRequest migrateKeyRequest = new MigrateKeyRequest();

        RsApiServiceCall mMigrateKeyRequest = new RsApiServiceCall(
                MigrationRESTServiceInfoFactory.migrateKeyInfo(migrateKeyRequest),
                new RsApiServiceResponseHandler() {
                    @Override
                    public void onSuccess(ZnapResponse response) {
                        MigrateKeyResponse mkr = (MigrateKeyResponse) response;
                        // The response's extra content supplies the country of residence under
                        // "cor" and the last name under "ln"; both are saved to the user profile
                        // before continuing.
                        UserProfileManager.getInstance(UpgradableActivity.this).setCountryOfResidence((String) mkr.getExtraContent().get("cor"));
                        UserProfileManager.getInstance(UpgradableActivity.this).setLastName((String) mkr.getExtraContent().get("ln"));
                        proceedZnap();
                    }

                    @Override
                    public void onServerException(ZnapResponse response) {
                        // A server exception response still lets the app continue. The three error
                        // callbacks below instead pass the exception to the common handler and
                        // show it as a toast, and they do not call proceedZnap.
                        proceedZnap();
                    }

                    @Override
                    public void onServerError(HttpServerErrorException e) {
                        ZnapException exception = new ZnapException(e);
                        UiService.handleZnapException(UpgradableActivity.this, exception);
                        UiService.showZnapExceptionToast(UpgradableActivity.this, exception);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZnapException exception = new ZnapException(e);
                        UiService.handleZnapException(UpgradableActivity.this, exception);
                        UiService.showZnapExceptionToast(UpgradableActivity.this, exception);
                    }

                    @Override
                    public void onClientError(HttpClientErrorException clientEx) {
                        ZnapException exception = new ZnapException(clientEx);
                        UiService.handleZnapException(UpgradableActivity.this, exception);
                        UiService.showZnapExceptionToast(UpgradableActivity.this, exception);
                    }

                }
        );

        // Unlike in checkVersion, this request is submitted on the thread that called
        // doNotUpgrade.
        RsApiRequestQueueManager_.getInstance_(UpgradableActivity.this).processRequest(mMigrateKeyRequest);
    }




    /**
     * Extract the upgrade data to the intent extra for another Activity.
     *
     * @param intent Intent to start another Activity with upgrade data
     * @see #checkVersion()
     */
    protected Intent getUpgradeableIntent(Intent intent) {
        // Extras are added only when an optional upgrade was found; otherwise the Intent comes
        // back unchanged, so callers can wrap any Intent with this method.
        if (upgradeable) {
            intent.putExtra("upgradeable", upgradeable);
            intent.putExtra("latestVersion", latestVersion);
            intent.putExtra("appDownloadUrl", appUrl);
        }
        return intent;
    }

    /**
     * A method to consume standard ZnapException handling.
     *
     * @return A flag indicate whether this ZnapException has been handled or not.
     */
    protected boolean handleZnapException(ZnapException ex) {
        // A null exception means there is nothing to handle, so the method returns false.
        if (ex != null) {

            // Unknown system errors are logged to Crashlytics and shown in a dialog whose button
            // finishes this activity; they never reach the common handler.
            if (ex.getType().equals(ZnapException.TYPE.error_unknown_system_error)) {
                CrashlyticsManager.setLogStaticException(UpgradableActivity.this, ex);
                UiService.showZnapExceptionDialog(UpgradableActivity.this, ex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UpgradableActivity.this.finish();
                    }
                });

                return true;
            }

            // Invoke common error handler.
            if (!UiService.handleZnapException(UpgradableActivity.this, ex)) {
                // When the common handler in UiService does not take the exception, a dialog is
                // shown that finishes this activity when its button is clicked.
                UiService.showZnapExceptionDialog(UpgradableActivity.this, ex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UpgradableActivity.this.finish();
                    }
                });
                return true;
            }

            // Reached only after the common handler returned true. The types listed below also
            // finish this activity, and any other type makes the method return false.
            switch (ex.getType()) {
                case APP_QUIT:
                case APP_UNKNOWN_SYSTEM_ERROR_RESET:
                case APP_UNKNOWN_SYSTEM_ERROR_HELP:
                    // Quit and help types return RESULT_CANCELED with the exception packed into
                    // the result Intent, so the calling activity receives it.
                    Intent intent = new Intent();
                    ZnapException.putException(intent, ex);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    return true;

                case APP_RESET:
                case error_device_not_paired:
                case error_pki_failure:
                case error_invalid_device:
                    intent = new Intent();
                    ZnapException.putException(intent, ex);
                    setResult(RESULT_CANCELED, intent);
                    // Reset types and device or key failures restart the first-time flow, carrying
                    // along any optional-upgrade extras found by the version check.
                    startActivity(getUpgradeableIntent(new Intent(this, FirstTimeActivity_.class)));
                    finish();
                    return true;
            }
        }

        return false;
    }
}
