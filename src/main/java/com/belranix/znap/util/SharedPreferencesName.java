/*
 * Collects the string keys under which preference values are stored. It also holds the name of a
 * configuration file, the key for the server inside it, and the two server values defined for that
 * key.
 */
package com.belranix.znap.util;

public class SharedPreferencesName {
    
    public static final String TAG = SharedPreferencesName.class.getSimpleName();
    
    public static final String TIME_SHIFT = "timeShift";
    public static final String PUSH_ENABLED = "pushEnabled";
    public static final String APP_UNLOCK_ATTEMPT = "appUnlockAttempt";
    public static final String APP_LOCKED = "appLocked";
    public static final String APP_LEAVE_TIME = "appLeaveTime";
    public static final String CDS_NUMBER = "cdsNumber";
    public static final String PROFILE_PIN_LENGTH = "profilePinLength";
    
    // Configuration file
    public static final String CONFIG_FILE = "CONFIG_FILE";
    public static final String CONFIG_SERVER_KEY = "SERVER";
    public static final String CONFIG_SERVER_VALUE_DEMO = "Demo";
    public static final String CONFIG_SERVER_VALUE_DEBUG = "Debug";
}
