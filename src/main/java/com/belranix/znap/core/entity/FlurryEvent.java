/*
 * Lists the analytics events the app reports to Flurry, grouped by screen flow, and records which
 * of them are timed. Each event constant holds the id of an Android string resource rather than
 * the event text itself. EVENT_TIMED_MAP is keyed by those same ids, so a caller can look up an
 * event's timed flag with the value it already holds.
 */
package com.belranix.znap.core.entity;

import com.belranix.znap.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This is an enum-like interface to store the integer values for each Flurry event.
 */
public interface FlurryEvent {

    /**
     * Registration
     */
    public final int REG_FULL = R.string.flurry_reg_full;
    /**
     * Fields in an interface are implicitly public, static and final, so the explicit modifiers
     * here change nothing.
     */
    public final int REG_INFO = R.string.flurry_reg_info;
    public final int REG_OTP = R.string.flurry_reg_otp;
    public final int REG_ADDRESS = R.string.flurry_reg_address;
    public final int REG_ACCOUNT = R.string.flurry_reg_account;
    /**
     * Unlike the registration steps above, exit and complete are entered as untimed in
     * EVENT_TIMED_MAP.
     */
    public final int REG_EXIT = R.string.flurry_reg_exit;
    public final int REG_COMPLETE = R.string.flurry_reg_complete;

    /**
     * Login
     */
    public final int LOGIN_FULL = R.string.flurry_login_full;
    public final int LOGIN_VIEW = R.string.flurry_login_view;
    public final int LOGIN_OTP = R.string.flurry_login_otp;
    public final int LOGIN_CHANGE_PHONE = R.string.flurry_login_change_phone;
    public final int LOGIN_FORGET_PASSWORD = R.string.flurry_login_forget_password;
    /**
     * Login follows the same pattern as registration: every step is timed, but exit and complete
     * are not.
     */
    public final int LOGIN_EXIT = R.string.flurry_login_exit;
    public final int LOGIN_COMPLETE = R.string.flurry_login_complete;

    /**
     * Payment
     */
    public final int PAYMENT_SCAN = R.string.flurry_payment_scan;
    /**
     * In EVENT_TIMED_MAP, scan and complete are the untimed payment events, while catalog, product
     * list, payment and receipt are timed.
     */
    public final int PAYMENT_CATALOG = R.string.flurry_payment_catalog;
    public final int PAYMENT_PRODUCT_LIST = R.string.flurry_payment_product_list;
    public final int PAYMENT = R.string.flurry_payment;
    public final int PAYMENT_RECEIPT = R.string.flurry_payment_receipt;
    public final int PAYMENT_COMPLETE = R.string.flurry_payment_complete;
    public final int PAYMENT_TYPE = R.string.flurry_payment_type;

    /**
     * Challenges
     */
    public final int CHALLENGE_WRONG_PASSCODE = R.string.flurry_challenge_wrong_passcode;
    public final int CHALLENGE_RESET_PASSWORD = R.string.flurry_challenge_reset_password;

    /**
     * Views
     */
    public final int VIEW_INTRO = R.string.flurry_view_introduction;
    public final int VIEW_CAMERA = R.string.flurry_view_camera;
    public final int VIEW_ACC_SUSPENDED = R.string.flurry_view_account_suspended;
    public final int VIEW_ACC_FROZEN = R.string.flurry_view_account_frozen;
    public final int VIEW_FORCE_UPGRADE = R.string.flurry_view_foce_upgrade;
    
    /**
     * My Account
     */
    public final int MYACCOUNT_PUI_LIST = R.string.flurry_myaccount_pui_list;
    public final int MYACCOUNT_PUI_DETAILS = R.string.flurry_myaccount_pui_details;
    public final int MYACCOUNT_PUI_ADD = R.string.flurry_myaccount_pui_add;
    public final int MYACCOUNT_PUI_UPDATE = R.string.flurry_myaccount_pui_update;
    
    public final int MYACCOUNT_PAYMENT_LIST = R.string.flurry_myaccount_payment_list;
    public final int MYACCOUNT_PAYMENT_DETAILS = R.string.flurry_myaccount_payment_details;
    public final int MYACCOUNT_PAYMENT_ADD = R.string.flurry_myaccount_payment_add;
    public final int MYACCOUNT_PAYMENT_UPDATE = R.string.flurry_myaccount_payment_update;
    public final int MYACCOUNT_PAYMENT_VERIFY_CREDITCARD = R.string.flurry_myaccount_payment_verifiy_creditcard;
    public final int MYACCOUNT_PAYMENT_SET_DAILYLIMIT = R.string.flurry_myaccount_payment_set_dailylimit;
    
    public final int MYACCOUNT_ADDRESS_LIST = R.string.flurry_myaccount_address_list;
    public final int MYACCOUNT_ADDRESS_DETAILS = R.string.flurry_myaccount_address_details;
    public final int MYACCOUNT_ADDRESS_ADD = R.string.flurry_myaccount_address_add;
    public final int MYACCOUNT_ADDRESS_UPDATE = R.string.flurry_myaccount_address_update;
    
    public final int MYACCOUNT_USER_PROFILE = R.string.flurry_myaccount_user_profile;
    public final int MYACCOUNT_USER_PROFILE_UPDATE = R.string.flurry_myaccount_user_profile_update;
    
    /**
     * Tag
     */
    public final int TAG_LIST = R.string.flurry_tag_list;
    /**
     * Tag events are the last group, and a new event needs its own entry in EVENT_TIMED_MAP below
     * before it can be looked up there.
     */
    public final int TAG_DETAILS = R.string.flurry_tag_details;

    /**
     * This static mapping enables us to lookup if a particular event is timed.
     */
    public static final Map<Integer, Boolean> EVENT_TIMED_MAP = new HashMap<Integer, Boolean>() {{
        /**
         * Registration
         */
        put(REG_FULL, true);
        // Double-brace initialization makes the map an anonymous HashMap subclass, filled by an
        // instance initializer when the interface is initialized. It stays mutable, so any code
        // can add or change entries.
        put(REG_INFO, true);
        put(REG_OTP, true);
        put(REG_ADDRESS, true);
        put(REG_ACCOUNT, true);
        // A lookup of an id with no entry returns null, so a caller unboxing the result to boolean
        // needs every reported event to be present.
        put(REG_EXIT, false);
        put(REG_COMPLETE, false);

        /**
         * Login
         */
        put(LOGIN_FULL, true);
        put(LOGIN_VIEW, true);
        put(LOGIN_OTP, true);
        put(LOGIN_CHANGE_PHONE, true);
        put(LOGIN_FORGET_PASSWORD, true);
        put(LOGIN_EXIT, false);
        put(LOGIN_COMPLETE, false);

        /**
         * Payment
         */
        put(PAYMENT_SCAN, false);
        // The keys are resource ids, so two constants pointing at the same string resource would
        // share one entry, and the later put would win.
        put(PAYMENT_CATALOG, true);
        put(PAYMENT_PRODUCT_LIST, true);
        put(PAYMENT, true);
        put(PAYMENT_RECEIPT, true);
        put(PAYMENT_COMPLETE, false);

        /**
         * Challenges
         */
        put(CHALLENGE_WRONG_PASSCODE, false);
        put(CHALLENGE_RESET_PASSWORD, false);

        /**
         * Views
         */
        put(VIEW_INTRO, false);
        put(VIEW_CAMERA, false);
        put(VIEW_ACC_SUSPENDED, false);
        put(VIEW_ACC_FROZEN, false);
        put(VIEW_FORCE_UPGRADE, false);
        
        /**
         * My Account
         */
        put(MYACCOUNT_PUI_LIST, false);
        put(MYACCOUNT_PUI_DETAILS, false);
        put(MYACCOUNT_PUI_ADD, false);
        put(MYACCOUNT_PUI_UPDATE, false);
        
        put(MYACCOUNT_PAYMENT_LIST, false);
        put(MYACCOUNT_PAYMENT_DETAILS, false);
        put(MYACCOUNT_PAYMENT_ADD, false);
        put(MYACCOUNT_PAYMENT_UPDATE, false);
        put(MYACCOUNT_PAYMENT_VERIFY_CREDITCARD, false);
        put(MYACCOUNT_PAYMENT_SET_DAILYLIMIT, false);
        
        put(MYACCOUNT_ADDRESS_LIST, false);
        put(MYACCOUNT_ADDRESS_DETAILS, false);
        put(MYACCOUNT_ADDRESS_ADD, false);
        put(MYACCOUNT_ADDRESS_UPDATE, false);
        
        put(MYACCOUNT_USER_PROFILE, false);
        put(MYACCOUNT_USER_PROFILE_UPDATE, false);
        
        /**
         * Tag
         */
        put(TAG_LIST, false);
        put(TAG_DETAILS, false);
    }};
}
