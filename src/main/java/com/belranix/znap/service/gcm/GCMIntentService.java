/*
 * Receives callbacks from the GCM client library. Incoming push messages are logged extra by extra
 * and then passed to PushMessageManager. Registration and unregistration set the server-registered
 * flag that GCMManager.register checks, and errors are only logged.
 */
package com.belranix.znap.service.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.manager.PushMessageManager;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCM";

    public GCMIntentService() {
        // Uses the same sender ID that GCMManager registers with.
        super(GCMManager.SENDER_ID);
    }

    @Override
    protected final void onError(final Context context, final String errorId) {
        Log.v(TAG, "onError: " + errorId);
    }

    @Override
    protected final void onMessage(final Context context, final Intent intent) {
        Log.v(TAG, "onMessage");
        final Bundle extras = intent.getExtras();
        for (final String key : extras.keySet()) {
            Log.v(TAG, key + "=" + intent.getStringExtra(key));
        }

        // The whole intent, extras included, goes to the push message manager after logging.
        PushMessageManager.getInstance(context).onPushMessage(intent);
    }

    @Override
    protected final void onRegistered(final Context context, final String regId) {
        Log.v(TAG, "onRegistered: " + regId);
        GCMManager.setRegisteredOnServer(context, true);
    }

    @Override
    protected final void onUnregistered(final Context context, final String regId) {
        Log.v(TAG, "onUnregistered: " + regId);
        GCMManager.setRegisteredOnServer(context, false);
    }
}
