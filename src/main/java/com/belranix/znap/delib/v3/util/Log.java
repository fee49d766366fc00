package com.belranix.znap.delib.v3.util;

import com.belranix.znap.delib.v3.manager.CrashlyticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Logging front for the app: writes to android.util.Log. Verbose, debug and info lines are written
 * only while debug is on; warnings and errors are always written, and also handed to Crashlytics
 * once CrashlyticsManager has registered itself.
 */
public final class Log {

    // logcat cuts a single line at about 4000 characters
    private static final int MAX_LINE_LENGTH = 4000;

    private static boolean debug = true;
    private static CrashlyticsManager crashlytics = null;
    private static final Map<String, Long> featureStartTimes = new HashMap<String, Long>();

    private Log() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setCrashltyicsInstance(CrashlyticsManager instance) {
        crashlytics = instance;
    }

    public static void v(String tag, String msg) {
        if (debug) android.util.Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (debug) android.util.Log.v(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        if (debug) android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debug) android.util.Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (debug) android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
        report(tag, msg, null);
    }

    public static void w(String tag, Throwable tr) {
        android.util.Log.w(tag, tr);
        report(tag, null, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, msg, tr);
        report(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        report(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
        report(tag, msg, tr);
    }

    /**
     * Writes a text longer than one logcat line as numbered verbose lines.
     */
    public static void logLongString(String tag, String label, String text) {
        if (!debug || text == null) {
            return;
        }
        int parts = (text.length() + MAX_LINE_LENGTH - 1) / MAX_LINE_LENGTH;
        for (int i = 0; i < parts; i++) {
            int end = Math.min(text.length(), (i + 1) * MAX_LINE_LENGTH);
            android.util.Log.v(tag, label + " [" + (i + 1) + "/" + parts + "]: " + text.substring(i * MAX_LINE_LENGTH, end));
        }
    }

    /**
     * Marks the start of a timed feature (catalogue and cart loading); feature1129End logs the
     * time since.
     */
    public static void feature1129Start(String feature) {
        synchronized (featureStartTimes) {
            featureStartTimes.put(feature, System.currentTimeMillis());
        }
    }

    public static void feature1129End(String feature) {
        Long start;
        synchronized (featureStartTimes) {
            start = featureStartTimes.remove(feature);
        }
        if (start != null) {
            d("feature1129", feature + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    private static void report(String tag, String msg, Throwable tr) {
        if (crashlytics == null) {
            return;
        }
        if (msg != null) {
            crashlytics.setLog(tag + ": " + msg);
        }
        if (tr instanceof Exception) {
            crashlytics.setLogExceptions((Exception) tr);
        }
    }
}
