/*
 * Holds the string keys that name stored user data and app settings, as static fields grouped into
 * personal data and preferences.
 */
package com.belranix.znap.core.util;

public class PreferenceKey {
    /**
     * The private constructor keeps the class a holder of static keys that is never instantiated.
     */
    private PreferenceKey() {}

    // Personal data.
    public static String MOBILE_PHONE_NUMBER = "keyPrefMobilePhoneNumber";
    /**
     * Every value here starts with "keyPref". Code that looks a key up through these fields gets
     * whatever value the field holds, so changing a value changes the key for every reader.
     */
    public static String EMAIL_ADDR = "keyPrefEmailAddr";
    public static String PASSWORD = "keyPrefPassword";
    public static String PIN = "keyPrefPIN";
    public static String SECURITY_QUESTION = "keyPrefSecurityQuestion";
    public static String DELIVERY_ADDR = "keyPrefDeliveryAddr";
    public static String PASSENGER_INFO = "keyPrefPassengersInfo";
    
    // Preferences
    public static String NOTIFICATION = "keyPrefNotification";
    public static String DEFAULT_CURRENCY = "keyPrefDefaultCurrency";
    public static String DISPLAY_LANGUAGE = "keyPrefDisplayLanguage";
    public static String AUTO_PIN_LOCK = "keyPrefAutoPinLock";
    public static String PASSCODE_PAYMENT_AUTHORISATION = "keyPrefPasscodePaymentAuthorisation";
    public static String LOCATION_SERVICES = "keyPrefLocationServices";
    public static String UNPAIR_PROFILE_RESET_APP = "keyPrefUnpairProfileResetApp";
    public static String LICENSE = "keyPrefLicense";    
    public static String TERMS_AND_CONDITIONS = "keyPrefTermsAndConditions";
    public static String FEEDBACK = "keyPrefFeedback";
    public static String ABOUT_THIS_APP = "keyPrefAboutThisApp";
    public static String MARKETING_OPT_IN = "keyPrefMarketingOptIn";
    public static String PRIVACY = "keyPrefPrivacy";
    public static String VERIFY_CURRENCY = "keyPrefVerifyCurrency";
    
    /**
     * Country of residence sits outside both groups above but follows the same "keyPref" naming.
     */
    public static String COUNTRY_OF_RESIDENCE = "keyPrefCountryOfResidence";
}
