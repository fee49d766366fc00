// Stand-in for the Crashlytics crash reporter (not served): keeps the keys and log lines it is given, sends nothing.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {

    public static final Map<String, String> KEYS = new HashMap<String, String>();
    public static final List<String> LOG = new ArrayList<String>();

    public static void setString(String key, String value) {
        KEYS.put(key, value);
    }

    public static void setUserIdentifier(String identifier) {
        KEYS.put("userIdentifier", identifier);
    }

    public static void log(String msg) {
        LOG.add(msg);
    }

    public static void logException(Throwable throwable) {
        LOG.add(String.valueOf(throwable));
    }
}
