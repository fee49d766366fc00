// Stand-in for the Flurry analytics SDK (the served artifact lacks these members): records calls, sends nothing.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /** Every call, one line each ("init key", "logEvent name"...), for whoever wants to look. */
    public static final List<String> CALLS = new ArrayList<String>();

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        CALLS.add("setLogEnabled " + enabled);
    }

    public static void init(Context context, String apiKey) {
        CALLS.add("init " + apiKey);
    }

    public static void onStartSession(Context context) {
        CALLS.add("onStartSession");
    }

    public static void onEndSession(Context context) {
        CALLS.add("onEndSession");
    }

    public static void logEvent(String event, boolean timed) {
        CALLS.add("logEvent " + event + (timed ? " timed" : ""));
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        CALLS.add("logEvent " + event + " " + parameters);
    }

    public static void endTimedEvent(String event) {
        CALLS.add("endTimedEvent " + event);
    }
}
