/*
 * Keeps the currency used for verification in the app's secured default preferences, behind a
 * lazily created singleton.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belranix.util.SecuredPreferences;
import com.belranix.znap.delib.v3.util.Log;

public final class ZnapCurrencyManager {

    private static final String TAG = ZnapCurrencyManager.class.getSimpleName();

    private static final String KEY = "KEY_VERIFY_CURRENCY";

    private static final String DEFAULT_CURRENCY = "HKD";
    private static ZnapCurrencyManager _instance = null;

    /**
     * Only the first caller's context is used, reduced to its application context; later calls
     * ignore their argument.
     */
    public static ZnapCurrencyManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new ZnapCurrencyManager(context.getApplicationContext());
        }

        return _instance;
    }

    private Context context;

    private ZnapCurrencyManager(Context context) {
        this.context = context;
    }

    public void setCurrency(String currency) {
        Log.d(TAG, "Setting Verifying currency to: " + currency);
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY, currency);
        // commit writes synchronously, so getCurrency sees the new value as soon as this returns.
        editor.commit();
    }

    /**
     * HKD comes back only while the key has never been written; after reset, the stored empty
     * string is returned instead.
     */
    public String getCurrency() {
        SharedPreferences settings = SecuredPreferences.wrap(context, PreferenceManager.getDefaultSharedPreferences(context));
        return settings.getString(KEY, DEFAULT_CURRENCY);
    }

    public void reset() {
        Log.d(TAG, "Reset Verifying currency");
        setCurrency("");
    }
}
