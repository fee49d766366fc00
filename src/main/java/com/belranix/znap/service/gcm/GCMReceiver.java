/*
 * Tells the GCM broadcast receiver to forward messages to GCMIntentService by naming that class.
 */
package com.belranix.znap.service.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

    /**
     * Must match GCMIntentService's package and class name exactly, since the service is found by
     * this string.
     */
    private static final String SERVIER_CLASSNAME = "com.belranix.znap.service.gcm.GCMIntentService";

    @Override
    protected final String getGCMIntentServiceClassName(final Context context) {
        return SERVIER_CLASSNAME;
    }
}
