// Stand-in for the GCM client library (not served): turns the GCM intents into onRegistered/onUnregistered/onMessage/onError calls.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    /**
     * The sender ids are ignored in this stub, while the GCM library keeps them in the service.
     */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent);
        } else if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            String dropped = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (dropped != null) {
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, dropped);
            } else {
                onError(context, intent.getStringExtra(GCMRegistrar.EXTRA_ERROR));
            }
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
