/*
 * Lists the string key names for ZnapJSON result data; it has only constants and no behaviour.
 * Each constant's value is the exact, case-sensitive key that is matched, so a key is found only
 * under the value written here.
 */
package com.belranix.znap.util;

/**
 *
 * ZnapJSON result data key with their types
 * key -> type
 * <ul>
 * <li>url -> {@link String}</li>
 * </ul>
 *
 */
public class JSONKeys {
    /**
     * Blocks instantiation, so the constants are read statically as JSONKeys.NAME.
     */
    private JSONKeys(){}

    public static final String ACCOUNTS = "accounts";

    public static final String ID = "id";
    public static final String URL = "url";
    public static final String COUNTRY_ID = "countryId";
    public static final String USER_ID = "userId";
    public static final String POSTAL_CODE = "postalCode";
    public static final String ADDRESS_LINE = "addressLine";
    public static final String ALIAS = "alias";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_ID = "addressId";
    public static final String QUESTIONS = "questions";
    public static final String ADDRESSES = "addresses";
    public static final String STATIC_DATA = "staticData";

    public static final String TX_RESULTS = "txResults";
    public static final String TX_ID = "txId";
    public static final String CURRENCY = "currency";
    public static final String VALUE = "value";
    public static final String STATUS = "status";

    public static final String AMOUNT = "amount";
    public static final String DA = "da";
    public static final String BILL_DUE_DATE = "billDueDate";
    public static final String PAY_CODE = "payCode";
    public static final String MERCHANT_NAME = "merchantName";
    public static final String TYPE = "type";
    public static final String PRODUCT_NAME = "productName";
    public static final String LONGITUDE = "longitude";
    /**
     * The constant name has an extra "I" but the value is "latitude", and only the value takes
     * part in key matching.
     */
    public static final String LATITIUDE = "latitude";
    public static final String ACCURACY = "accuracy";
    public static final String ALTITUDE = "altitude";

    /**
     * EXPIRE_DATE ("expireDate") and EXPIRY_DATE ("expiryDate") are different keys, so data stored
     * under one is not found under the other.
     */
    public static final String EXPIRE_DATE = "expireDate";
    public static final String EXPIRY_DATE = "expiryDate";
    public static final String SHIP_TO = "shipTo";
    public static final String REBATE = "rebate";
    public static final String SCHEDULE_DATE = "scheduleDate";
    public static final String NAME = "name";
    public static final String HTML_URL = "htmlUrl";
    public static final String DUE_DATE = "dueDate";
}
