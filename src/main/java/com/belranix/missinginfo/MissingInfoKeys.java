package com.belranix.missinginfo;

/**
 * Constants class for holding all the missing info keys
 */
public interface MissingInfoKeys {

    // TODO: check whether this is the right key for personal info
    /**
     * Holder for the missing info KEY; for when the personal info is missing and needs to be set.
     */
    public static final String KEY_PERSONAL_INFO = "name";
    /*
     * holder for the missing info key; for when the credit card is missing and needs to be set
     */
    public static final String KEY_CREDIT_CARD = "account";
    /**
     * holder for missing info key; for when the user's mobile number is missing and needs to be set
     */
    public static final String KEY_MOBILE_NUMBER = "mobileNumber";
    /**
     * holder for missing info key; for when the user's address is missing and needs to be set
     */
    public static final String KEY_ADDRESS = "address";
    /**
     * Static for the missing info passcode field
     */
    public static final String KEY_PASSCODE = "passcode";
}
