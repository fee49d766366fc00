/*
 * Stores and reads one demo-mode flag in the default shared preferences, defaulting to false when
 * never set.
 */
package com.belranix.znap.demo;

import android.content.Context;
import android.preference.PreferenceManager;

public class DemoUtils {
    private static final String KEY_PB_DEMO = "KEY_PB_DEMO";

    public static final void setPBDemo(Context context, boolean isDemo) {
        // Going through the application context means any passed context resolves to the same
        // preferences file. commit writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .edit().putBoolean(KEY_PB_DEMO, isDemo).commit();
    }

    public static final boolean isPBDemo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getBoolean(KEY_PB_DEMO, false);
    }
}
