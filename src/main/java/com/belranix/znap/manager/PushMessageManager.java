/*
 * Manages device push registration, the user's push preference and the conversion of push payloads
 * into status-bar notifications. The constructor runs once through getInstance. It marks push as
 * disabled if the device check fails, and otherwise brings the registration in line with the
 * stored preference. Once push is disabled, the public methods stop acting: getNotificationId
 * returns null, isPushEnabled returns false, and message handling posts nothing.
 */
package com.belranix.znap.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;
import com.belranix.util.Preconditions;
import com.belranix.util.SecuredPreferences;
import com.belranix.znap.R;
import com.belranix.znap.ZnapRedirectUrlActivity;
import com.belranix.znap.core.helpers.DateTimeHelper;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.Log;
import com.belranix.znap.entity.PushMessageEntity;
import com.belranix.znap.service.gcm.GCMManager;

import java.util.HashMap;

/**
 * Provides functionality for PUSH and sync notification handling. Implemented as a singleton.
 */
public final class PushMessageManager {

    /**
     * Push message order status key
     */
    private static final String KEY_STATUS = "status";
    /**
     * Push message transaction ID key
     */
    private static final String KEY_TX_ID = "txId";
    /**
     * Log tag
     */
    private static final String TAG = PushMessageManager.class.getSimpleName();

    /**
     * Default value for PUSH enabled
     */
    private static final boolean DEFAULT_PUSH_ENABLED = true;

    /**
     * Singleton instance
     */
    private static PushMessageManager INSTANCE = null;

    /**
     * Set to true if PUSH is disabled
     */
    private static boolean DISABLED = false;

    /**
     * Context reference that can be used as storage carrier
     */
    private final Context context;

    /**
     * Map of listeners
     */
    private HashMap<String, PaymentResultListener> paymentResultListenerMap = new HashMap<String, PaymentResultListener>();

    /**
     * Cached preference, null until isPushEnabled first reads it or enablePush sets it.
     */
    private Boolean pushEnabled = null;

    /**
     * Hides the constructor for singleton
     *
     * @param context context reference
     */
    private PushMessageManager(Context context) {
        this.context = context;
        // A device without push support throws here; the flag is static, so push stays disabled
        // for the life of the process.
        try {
            GCMRegistrar.checkDevice(context);
        } catch (UnsupportedOperationException e) {
            DISABLED = true;
        }
        if (!DISABLED) {
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);

            final String regId = GCMRegistrar.getRegistrationId(context);
            boolean pushEnabled = isPushEnabled();
            // Registration is made to match the preference: not registered but enabled leads to
            // registering, registered but disabled leads to unregistering, and a matching state is
            // left alone.
            if (regId.equals("")) {
                // not registered
                Log.v(TAG, "not registered");
                if (pushEnabled)
                    enablePush(true);
            }
            else {
                Log.v(TAG, "already registered: " + regId);
                if (!pushEnabled)
                    enablePush(false);
            }
        }
    }

    /**
     * Gets or creates singleton instance
     *
     * @param context context reference
     * @return singleton instance
     */
    public static PushMessageManager getInstance(Context context) {
        // The first caller's context is kept for the life of the instance; contexts passed on
        // later calls are ignored.
        if (INSTANCE == null) {
            INSTANCE = new PushMessageManager(context);
            return INSTANCE;
        }
        else {
            return INSTANCE;
        }
    }

    /**
     * Returns current device registration id
     *
     * @return device registration id
     */
    public String getNotificationId() {
        // Returns null when push is disabled, not a registration id.
        if (DISABLED)
            return null;
        else
            return GCMRegistrar.getRegistrationId(context);
    }

    /**
     * Registers particular transaction listener
     *
     * @param txId     transaction Id
     * @param listener listener to set
     */
    public void registerListener(String txId, PaymentResultListener listener) {
        Preconditions.checkNotNull(txId);
        Preconditions.checkNotNull(listener);
        if (!DISABLED) {
            Log.d(TAG, "listener registered: " + txId);
            // A second listener for the same txId replaces the first.
            paymentResultListenerMap.put(txId, listener);
        }
    }

    /**
     * Unregisters particular transaction listener
     *
     * @param txId transaction Id
     */
    public void unregisterListener(String txId) {
        Preconditions.checkNotNull(txId);
        if (!DISABLED) {
            Log.d(TAG, "listener unregistered: " + txId);
            paymentResultListenerMap.remove(txId);
        }
    }

    public boolean isPushEnabled() {
        if (DISABLED)
            return false;
        // Read once from the wrapped default preferences with a default of true, then served from
        // the cache.
        if (pushEnabled == null) {
            final SharedPreferences preferences = SecuredPreferences.wrap(context,
                    PreferenceManager.getDefaultSharedPreferences(context));
            pushEnabled = preferences.getBoolean("pushEnabled", DEFAULT_PUSH_ENABLED);
            if (pushEnabled) {
            }
        }
        return pushEnabled;
    }

    public void enablePush(boolean enabled) {
        if (!DISABLED) {
            // The cache is updated before registering, so isPushEnabled reflects the new choice at
            // once; commit writes the preference synchronously.
            pushEnabled = enabled;
            if (enabled)
                GCMManager.register(context);
            else
                GCMManager.unregister(context);

            SharedPreferences preferences = DelibManager.getInstance(context).getPreferences();
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("pushEnabled", pushEnabled);
            editor.commit();

            Log.v(TAG, "PUSH enabled: " + pushEnabled);
        }
    }

    /**
     * Handles PUSH message with default stack
     *
     * @param intent PUSH intent
     */
    public void onPushMessage(Intent intent) {
        // Uses stack id 1, so each message sent this way replaces the previous one in the status
        // bar.
        onPushMessage(intent, 1);
    }

    /**
     * Handles sync notification, PUSH message with particular stack id
     *
     * @param intent  PUSH intent
     * @param stackId stack id to use
     */
    public void onPushMessage(Intent intent, int stackId) {
        if (!DISABLED) {
            Log.d(TAG, "Payment notification received");

            PushMessageEntity pmEntity = null;

            try {
                // A payload that PushMessageEntity rejects with IllegalArgumentException is logged
                // and dropped, and no notification is posted.
                pmEntity = new PushMessageEntity(intent);
                Log.d(TAG, "received push notification for qrlabel=" + pmEntity.getQrlabel() + ", message=" + pmEntity.getMessage() + ", taskId=" + pmEntity.getTaskId());
            } catch (IllegalArgumentException e) {
                // unknown rich notification
                Log.d(TAG, "unrecognized PUSH message: " + intent.toString() + ". " + e.toString());
                return;
            }

            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

            int icon = R.drawable.app_icon;
            CharSequence tickerText = pmEntity.getMessage();
            long when = DateTimeHelper.getInstance().getMobileUseTimeStamp(context);

            Notification notification = new Notification(icon, tickerText, when);

            CharSequence contentTitle = context.getString(R.string.app_name);
            CharSequence contentText = pmEntity.getMessage();

            Intent notificationIntent = new Intent(
                    context, ZnapRedirectUrlActivity.class);
            // Example: service provider P and qrlabel 123 give the data URI P/z?q=123, which
            // ZnapRedirectUrlActivity opens together with the mTaskId extra.
            notificationIntent.setData(
                    Uri.parse(DelibManager.getInstance(context).getServiceProvider() +
                            "/z?q=" + pmEntity.getQrlabel()));
            notificationIntent.putExtra("mTaskId", pmEntity.getTaskId());
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
            // PendingIntent, whose data and extras are updated to those of the latest message.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context,
                    contentTitle, contentText,
                    contentIntent);
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Notifications with the same stackId replace each other, and different ids appear
            // side by side.
            mNotificationManager.notify(stackId, notification);
        }
    }

    /**
     * Payment result listener interface
     */
    public interface PaymentResultListener {
        /**
         * Default action for payment result callback
         *
         * @param txId   transaction Id
         * @param status transaction status
         */
        public void onResult(String txId, String status);
    }


    /**
     * Builds a push-style intent from local values and routes it through the same handling as a
     * received message. A null taskId becomes the text "null" through String.valueOf.
     */
    public void pushMessage(String msg, String qrLabel, Long taskId, int notId){
        Intent in = new Intent();
        in.putExtra("message", msg);
        in.putExtra("qrlabel", qrLabel);
        in.putExtra("taskId", String.valueOf(taskId));
        onPushMessage(in ,notId );
    }

}
