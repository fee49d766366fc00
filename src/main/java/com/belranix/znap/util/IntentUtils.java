package com.belranix.znap.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 *
 * Intent Utils, consists of helping method to interact with intents.
 *
 */
public final class IntentUtils {
    private IntentUtils(){}

    /**
     * Check whether an intent is supported by other applications or not
     * @param context Context for system permissions access
     * @param intent Intent to be broadcasted
     * @return Boolean true if broadcasted intent can be processed by other applications, false otherwise
     */
    public static boolean canHandle(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 applies no MATCH_DEFAULT_ONLY filtering, so any activity whose intent filter
        // matches is counted.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }



}
