package com.belranix.znap.core.util;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.belranix.znap.core.entity.FlurryEvent;
import com.belranix.znap.core.entity.ZnapLabelType;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Entry point class used for logging events.
 */
public class FlurryManager {

    // passed to FlurryAgent.setLogEnabled; enables the Flurry SDK's own logging
    private static final boolean IS_LOGGING_ON = false;

    private static final String TAG = FlurryManager.class.getSimpleName();

    // Flurry API keys
    public static final String FLURRY_DEV_API_KEY = "YOUR_FLURRY_DEV_API_KEY";
    public static final String FLURRY_PROD_API_KEY = "YOUR_FLURRY_PROD_API_KEY";

    private static final String BUILD_PROPERTIES_FLURRY_SUPPORT_KEY = "flurry_enabled";

    //singleton logic
    private static FlurryManager instance = null;

    /**
     * Stays the dev key until init runs with Flurry enabled.
     */
    private String mCurrentAPIKey = FLURRY_DEV_API_KEY;

    /**
     * Null means the value has not been read yet; the first isFlurryEnabled call fills it.
     */
    private Boolean mIsFlurryEnabled = null;
    private Boolean mIsFlurryLoggingEnabled = null;

    /**
     * Created lazily with no context. Nothing is read until isFlurryEnabled or init is called.
     */
    public static FlurryManager getInstance() {
        if (instance == null) {
            instance = new FlurryManager();
        }

        return instance;
    }

    /**
     * A missing file, a missing key, or any value other than "true" in any case gives false.
     */
    private boolean getBuildPropertiesValue(Context context, String key) {
        boolean buildPropertyValue = false;
        try {
            InputStream inputStream = context.getResources().getAssets()
                    .open("build.properties");
            Properties properties = new Properties();
            properties.load(inputStream);
            buildPropertyValue = Boolean.parseBoolean(properties.getProperty(key, "false"));
        } catch (NumberFormatException e) {
            Log.w(TAG, "properties parsing error for key[" + key + "]: " + e);
        } catch (IOException e) {
            Log.w(TAG, "properties parsing error for key[" + key + "]: " + e);
        }

        return buildPropertyValue;

    }

    /**
     * The value is read once and cached for the singleton's lifetime, and the first caller's
     * context decides it. A later change to build.properties has no effect while the instance
     * lives. When it is false, every public method here returns without calling FlurryAgent.
     */
    public boolean isFlurryEnabled(Context context) {
        if(mIsFlurryEnabled == null) {
            mIsFlurryEnabled = getBuildPropertiesValue(context, BUILD_PROPERTIES_FLURRY_SUPPORT_KEY);
        }

        return mIsFlurryEnabled;
    }

    /**
     * Init flurry tracking with the API key matching the build type.
     *
     * @param context Context used to read the build type and to init the FlurryAgent.
     */
    public void init(Context context) {

        if(!isFlurryEnabled(context)) {
            Log.d(TAG, "flurry is disabled");
            return;
        }

        FlurryAgent.setLogEnabled(IS_LOGGING_ON);

        // Only BUILD_PRODUCTION selects the prod key. Every other type uses the dev key, including
        // BUILD_TAGSIT01 from an unmatched "build" value. readBuildType's production fallback for
        // an unreadable file can't apply here, because that same file must have enabled Flurry.
        BuildManager.BuildType buildType = BuildManager.readBuildType(context);
        switch (buildType) {
            case BUILD_PRODUCTION:
                mCurrentAPIKey = FLURRY_PROD_API_KEY;
                break;

            default:
                mCurrentAPIKey = FLURRY_DEV_API_KEY;
                break;
        }

        FlurryAgent.init(context, mCurrentAPIKey);

    }

    /**
     * Start new session for flurry tracking.
     *
     * @param context Context in which the session was started (e.g. an Activity instance).
     */
    public void onStartSession(Context context) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        FlurryAgent.onStartSession(context);
    }

    public void onEndSession(Context context) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        FlurryAgent.onEndSession(context);
    }

    /**
     * Log an event just by string id of event key from resources.
     * Whether the event is timed is looked up in FlurryEvent.EVENT_TIMED_MAP.
     *
     * @param context       Caller activity instance
     * @param eventStringID String id of event key from resources.
     */
    public void logEvent(Context context, int eventStringID) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        String event = context.getResources().getString(eventStringID);
        boolean isTimedEvent = false;
        try {
            // For an id missing from EVENT_TIMED_MAP, get returns null and unboxing throws. The
            // catch logs this and the event is logged untimed.
            isTimedEvent = FlurryEvent.EVENT_TIMED_MAP
                    .get(eventStringID).booleanValue();
        } catch (Exception e) {
            Log.e(TAG, "no such event key in map: [" + event
                    + "] , please add key to FlurryEvent.EVENT_TIMED_MAP");
        }

        logEvent(context, event, isTimedEvent);
    }

    /**
     * Log an event just by string name of the event.
     *
     * @param event name of the event
     * @param timed whether the event should be timed (time between logging and corresponding call to endTimedEvent(java.lang.String)).
     */
    private void logEvent(Context context, String event, boolean timed) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        FlurryAgent.logEvent(event, timed);
    }

    /**
     * Log end of event just by string id of event key from resources.
     *
     * @param context       Caller activity instance
     * @param eventStringID String id of event key from resources.
     */
    public void endTimedEvent(Context context, int eventStringID) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        // Resolves the same resource string as logEvent, so the name matches the timed event it
        // ends.
        String event = context.getResources().getString(eventStringID);
        endTimedEvent(context, event);
    }

    /**
     * Ends a timed event previously logged with logEvent(String, boolean).
     *
     * @param event the event to end, same event name string used in logEvent(String, boolean).
     */
    public void endTimedEvent(Context context, String event) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        FlurryAgent.endTimedEvent(event);
    }

    /**
     * Log an event just by string id of event key from resources along with the provided parameters.
     *
     * @param context       Caller activity instance
     * @param eventStringID String id of event key from resources.
     * @param parameters    Map of parameters for the event.
     * @param timed         Not passed on to Flurry.
     */
    public void logEvent(Context context, int eventStringID,
                         Map<String, String> parameters, boolean timed) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        String event = context.getResources().getString(eventStringID);
        logEvent(context, event, parameters, timed);
    }

    /**
     * Log an event just by string name of the event along with the provided parameters.
     *
     * @param event      name of the event
     * @param parameters Map of parameters for the event.
     * @param timed      Not passed on to Flurry.
     */
    private void logEvent(Context context, String event,
                          Map<String, String> parameters, boolean timed) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        FlurryAgent.logEvent(event, parameters);
    }

    /**
     * Log an event just by string name of the event along with the additional parameter describing payment type.
     *
     * @param event       name of the event
     * @param paymentType label type of productData
     * @param timed       Not passed on to Flurry.
     */
    public void logEvent(Context context, String event,
                         ZnapLabelType paymentType, boolean timed) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // paymentType must not be null; its toString is stored as the value under the PAYMENT_TYPE
        // key.
        params.put(
                context.getResources().getString(FlurryEvent.PAYMENT_TYPE),
                paymentType.toString());
        logEvent(context, event, params, timed);
    }

    /**
     * Log an event just by string id of event key from resources along with the additional parameter describing payment type.
     *
     * @param context       Caller activity instance
     * @param eventStringID String id of event key from resources.
     * @param paymentType   label type of productData
     */
    public void logEvent(Context context, int eventStringID,
                         ZnapLabelType paymentType) {
        if(!isFlurryEnabled(context)) {
            return;
        }
        String event = context.getResources().getString(eventStringID);
        boolean isTimedEvent = false;
        try {
            // Same lookup and untimed fallback as the id-only overload.
            isTimedEvent = FlurryEvent.EVENT_TIMED_MAP
                    .get(eventStringID).booleanValue();
        } catch (Exception e) {
            Log.e(TAG, "no such event key in map: [" + event
                    + "] , please add key to FlurryEvent.EVENT_TIMED_MAP");
        }
        logEvent(context, event, paymentType, isTimedEvent);
    }
}
