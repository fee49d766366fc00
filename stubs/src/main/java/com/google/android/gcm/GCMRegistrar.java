// Stand-in for the GCM client library (not served): no Google service; registration makes its own id and is answered through the app's receiver.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    /** Broadcast to the app's receiver with a new id (extra "registration_id") or a dropped one (extra "unregistered"). */
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    /** Broadcast to the app's receiver with a push message; its extras are the message. */
    public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Every device is supported: this stand-in needs no Google service. */
    public static void checkDevice(Context context) {
    }

    /** Throws IllegalStateException when no receiver of the app takes push messages. */
    public static void checkManifest(Context context) {
        Intent probe = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(probe, 0).isEmpty()) {
            throw new IllegalStateException("No receiver for " + ACTION_MESSAGE + " in the manifest");
        }
    }

    public static void register(Context context, String... senderIds) {
        String regId = "gcm-" + UUID.randomUUID();
        setRegistrationId(context, regId);
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, regId));
    }

    public static void unregister(Context context) {
        String regId = getRegistrationId(context);
        setRegistrationId(context, "");
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_UNREGISTERED, regId));
    }

    /** The current id, "" when not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }
}
