/*
 * Forwards diagnostic keys, the user identifier, log lines and exceptions to Crashlytics, but only
 * when the crashlytics_enabled flag in the build.properties asset is true. The singleton reads
 * that flag once, at construction, and starts Fabric then. Every setter afterwards checks the same
 * flag and does nothing when it is false. getInstance also hands the new instance to the Log
 * utility, and setEnvironment takes the server name from DelibManager.
 */
package com.belranix.znap.delib.v3.manager;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.belranix.util.Preconditions;
import com.belranix.znap.delib.v3.util.Log;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CrashlyticsManager {

    private static CrashlyticsManager INSTANCE = null;
    private final Context context;
    protected static String TAG = CrashlyticsManager.class.getSimpleName();
    /**
     * Stays false unless the properties asset loads and its flag parses as true, so reporting is
     * off by default.
     */
    boolean crashlyticsEnabled = false;
    private final String HASH_COMMIT = "HASH_COMMIT";
    private final String ENVIRONMENT = "ENVIRONMENT";
    private final String QRCode = "QRCode";
    private final String ApiURL = "APIURL";
    private final String REQUEST = "Request";
    private final String RESPONSE = "Response";
    private final String TRACK_ID = "TRACK_ID";

    private CrashlyticsManager(Context context) {

        Preconditions.checkNotNull(context);
        this.context = context;
        init(context);
    }

    /**
     * Return a Singleton object
     *
     * @param context
     * @return CrashlyticsManager
     */
    public static CrashlyticsManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new CrashlyticsManager(context);
            // Registered only at creation, so Log holds this same instance for the life of the
            // process.
            Log.setCrashltyicsInstance(INSTANCE);

            return INSTANCE;
        } else {
            return INSTANCE;
        }
    }

    protected void init(Context ctx) {
        // The flag must be read before Fabric is considered; Fabric is never started while
        // reporting is disabled.
        readReportCrash(ctx);
        if (crashlyticsEnabled) {
            Fabric.with(ctx, new Crashlytics());
        }

    }

    public void setCommitHash(String commitHash) {
        if (crashlyticsEnabled) {
            Crashlytics.setString(HASH_COMMIT, commitHash);
        }
    }

    public void setUserName(String userName) {
        if (crashlyticsEnabled) {
            Crashlytics.setUserIdentifier(userName);
        }
    }

    /**
     * Set the Environment for Crashlytics
     */
    public void setEnvironment() {
        if (crashlyticsEnabled) {
            DelibManager deliber = DelibManager.getInstance(context);
            // Gives the stored custom server string for a custom provider, or the provider's
            // toString text otherwise.
            String serverName = deliber.getServiceProvider();
            Crashlytics.setString(ENVIRONMENT, serverName);
        }
    }

    public void setTrackId(String trackId) {
        if (crashlyticsEnabled) {
            Crashlytics.setString(TRACK_ID, trackId);
        }
    }

    public void setQRCode(String QRScanned) {
        if (crashlyticsEnabled) {
            Crashlytics.setString(QRCode, QRScanned);
        }
    }

    /*Log from the sdk side*/
    public void setLog(String msg) {
        if (crashlyticsEnabled) {
            Crashlytics.log(msg);
        }
    }

    /*API URL called*/
    public void setApiUrl(String apiUrl) {
        if (crashlyticsEnabled) {
            Crashlytics.setString(ApiURL, apiUrl);
        }
    }

    public void setRequest(String request) {
        if (crashlyticsEnabled) {
            Crashlytics.setString(REQUEST, request);
        }
    }

    public void setResponse(String response) {
        if (crashlyticsEnabled) {
            Crashlytics.setString(RESPONSE, response);
        }
    }

    public void setLogExceptions(Exception exception) {
        if (crashlyticsEnabled) {
            Crashlytics.logException(exception);
        }
    }

    public static void setLogStaticException(Context context, Exception ex) {
        // If no instance exists yet, this creates the singleton, so it reads the flag and may
        // start Fabric.
        CrashlyticsManager logCrash = CrashlyticsManager.getInstance(context);
        logCrash.setLogExceptions(ex);
    }

    public void readReportCrash(Context ctx) {
        try {
            InputStream rawResource = ctx.getResources().getAssets().open("build.properties");
            Properties properties = new Properties();
            properties.load(rawResource);

            // Boolean.parseBoolean is true only for "true", ignoring case, and a missing key falls
            // back to "false", so values such as "yes" or "1" leave reporting off.
            crashlyticsEnabled = Boolean.parseBoolean(properties.getProperty("crashlytics_enabled", "false"));

            Log.v(TAG, "properties: " + properties);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, which leaves reporting disabled.
            Log.w(TAG, e);
        }
    }
}
