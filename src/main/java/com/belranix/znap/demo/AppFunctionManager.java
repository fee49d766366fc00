/*
 * Stores per-feature on/off flags in a private preferences file, keyed by the button and tab names
 * defined as constants. One shared instance is created from the first context passed to
 * getInstance, and later contexts are ignored. Flags default to enabled, so only keys saved as
 * false switch a feature off. reset clears the file, so every feature reads as enabled again.
 */
package com.belranix.znap.demo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class AppFunctionManager {
    public static final String FIRST_TIME_PAY_NOW = "start_btn_paynow";
    public static final String FIRST_TIME_LOGIN = "start_btn_login";
    public static final String FIRST_TIME_SIGNUP = "start_btn_signup";

    public static final String HOME_ACCOUNT = "home_btn_account";
    public static final String HOME_TRANSACTION_HISTORY = "home_btn_tx";
    public static final String HOME_SHOPPING_CART = "home_btn_cart";
    public static final String HOME_REQUEST_MONEY = "home_btn_p2p";
    public static final String HOME_ZNAP = "home_btn_znap";
    public static final String HOME_SETTING = "home_btn_setting";
    public static final String HOME_LOYALTY = "home_btn_loyalty";

    public static final String LOYALTY_TAB_MY_COUPON = "loaylty_tab_coupon";
    public static final String LOYALTY_TAB_LOYALTY_CARDS = "loyalty_tab_lytcards";
    public static final String LOYALTY_TAB_FOLLOW = "loyalty_tab_follow";

    private static final String PREFERENCE_KEY = "pkAppFunctionManager";

    private static AppFunctionManager instance = null;
    private Context context = null;

    private AppFunctionManager(Context context) {
        this.context = context;
    }

    public static AppFunctionManager getInstance(Context context) {
        // The context from the first call is kept and used for every later call.
        if (null == instance)
            instance = new AppFunctionManager(context);

        return instance;
    }

    public boolean isEnable(String key) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
        // Absent keys read as true, so a feature stays enabled unless it was saved as false.
        return pref.getBoolean(key, true);
    }

    public void save(Map<String, Boolean> appConfig) {
        if (null != appConfig) {
            SharedPreferences pref = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);

            Iterator<String> keys = appConfig.keySet().iterator();
            String key = null;
            while (keys.hasNext()) {
                key = keys.next();
                // Values must be non-null because putBoolean takes a primitive boolean. Each entry
                // is committed separately, and a null map saves nothing.
                pref.edit().putBoolean(key, appConfig.get(key)).commit();
            }
        }
    }

    public void reset() {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }
}
