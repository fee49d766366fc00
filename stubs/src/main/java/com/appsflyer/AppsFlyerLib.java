// Stand-in for the old static AppsFlyer SDK API (the served artifact lacks it): records calls, sends nothing.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppsFlyerLib {

    public static final List<String> CALLS = new ArrayList<String>();

    private AppsFlyerLib() {
    }

    public static void setAppsFlyerKey(String key) {
        CALLS.add("setAppsFlyerKey " + key);
    }

    public static void setCurrencyCode(String currencyCode) {
        CALLS.add("setCurrencyCode " + currencyCode);
    }

    public static void sendTracking(Context context) {
        CALLS.add("sendTracking");
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        CALLS.add("sendTrackingWithEvent " + eventName + " " + eventValue);
    }
}
