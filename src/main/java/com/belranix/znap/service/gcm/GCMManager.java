/*
 * Static helpers around GCMRegistrar for registering and unregistering this device and for
 * recording whether the server side knows the registration.
 */
package com.belranix.znap.service.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.belranix.znap.delib.v3.util.Log;

public abstract class GCMManager {

    private static final String TAG = "GCMManager";

    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static void register(final Context context) {

        // Registers again unless both the device registration and the server flag set by
        // GCMIntentService.onRegistered are present; a fresh registration completes later through
        // that callback.
        if (GCMRegistrar.isRegistered(context) && GCMRegistrar.isRegisteredOnServer(context)) {
            Log.d(TAG, "GCM already registered.");
        } else {
            Log.d(TAG, "Registering GCM...");
            GCMRegistrar.register(context, SENDER_ID);
        }
        Log.d(TAG, "Registrsation ID: " + GCMRegistrar.getRegistrationId(context));
    }

    public static void unregister(final Context context) {
        Log.d(TAG, "Unregistering GCM...");
        GCMRegistrar.unregister(context);
    }

    /**
     * Package-private; GCMIntentService calls it from its register and unregister callbacks.
     */
    static void setRegisteredOnServer(final Context context, final boolean flag) {
        Log.d(TAG, "Setting server registered state to: " + flag);
        GCMRegistrar.setRegisteredOnServer(context, flag);
    }
}
