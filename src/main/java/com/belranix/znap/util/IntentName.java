/*
 * Defines string key constants and has no behaviour of its own. Code that stores a value under one
 * of these constants and code that reads it back through the same constant agree on the key by its
 * exact string value. The class cannot be instantiated and holds no state beyond these literals,
 * so changing a value changes the key for every user of that constant at once.
 */
package com.belranix.znap.util;

/**
 * Holds only static members, and the private constructor below stops any instance from being made,
 * so constants are always reached as IntentName.NAME.
 */
public class IntentName {
    /**
     * Evaluates to the simple class name, "IntentName", once, when the class is initialised.
     */
    public static final String TAG = IntentName.class.getSimpleName();

    // This to enforce static class cannot be instantiated
    private IntentName() {}

    /**
     * Values are case-sensitive literals: a key written as "intentTxItem" does not match one read
     * as "intenttxitem". Most keys in this first block start with "intent" plus a word for their
     * flow, here "Tx".
     */
    public static final String TX_ITEM = "intentTxItem";
    public static final String TX_SEARCH_RECEIVE_CODE = "intentTxSearchReceiveCode";
    public static final String TX_SEARCH_ON_INITIALIZE_HANDLER = "intentTxSearchOnInitializeHandler";
    public static final String TX_SEARCH_ON_COMPLETE_HANDLER = "intentTxSearchOnCompleteHandler";
    public static final String TX_SHOW_SCHEDULED = "intentTxShowScheduled";
    /**
     * PAYMENT_TOKEN's value has no "intent" prefix, unlike its neighbours, so the prefix is not a
     * rule here; only the exact literal counts as the key.
     */
    public static final String PAYMENT_TOKEN = "paymentToken";
    public static final String MERCHANT_NAME = "intentMerchantName";
    public static final String PAYMENT_INFO = "intentPaymentInfo";
    public static final String PAYMENT_AMOUNT = "intentPaymentAmount";
    public static final String PAYMENT_LABEL_TYPE = "intentPaymentLabelType";
    public static final String PAYMENT_LABEL = "intentPaymentLabel";

    /**
     * Constant names in this group use ONETIME while their values use "intentOneTime".
     * ONE_TIME_TOKEN further down has the value "oneTimeToken" and is a separate key from all of
     * these.
     */
    public static final String ONETIME_NUMBER = "intentOneTimeNumber";
    public static final String ONETIME_SECURITY_QUESTION = "intentOneTimeSecurityQuestion";
    public static final String ONETIME_SECURITY_QUESTION_ANSWER = "intentOneTimeSecurityQuestionAnswer";
    public static final String ONETIME_PAIR_RESULTS = "intentOneTimePairResults";
    public static final String ONETIME_SECURITY_QUESTION_RESULTS = "intentOneTimeSecurityQuestionResults";
    public static final String ONETIME_SET_PIN_RESULTS = "intentOneTimeSetPinResults";
    public static final String ONETIME_PASSWORD_RESULTS = "intentOneTimePasswordResults";
    public static final String ONETIME_COUNTRY_CODE = "intentOneTimeCountryCode";

    /**
     * The value reads "CreateAcc" where the constant name reads "REGISTER". The string, not the
     * name, is what must stay unchanged for values stored under it to be found again.
     */
    public static final String FIRST_TIME_REGISTER_RESULTS = "intentFirstTimeCreateAccResults";
    public static final String FIRST_TIME_SET_SECURITY_RESULT = "intentFirstTimeSetSecurityResults";
    public static final String FIRST_TIME_SET_SECURITY_ALIAS = "intentFirstTimeSetSecurityAlias";
    /**
     * This value has no "Get" even though the constant name starts with GET_, so the name cannot
     * be derived from the value or the other way round.
     */
    public static final String GET_FIRST_TIME_PAYMENT_BILL = "intentFirstTimePaymentBill";
    /**
     * FIRST_TIME_PAYMENT_RESULTS and GET_FIRST_TIME_PAYMENT_RESULTS are different strings, so a
     * value stored under one is not found under the other.
     */
    public static final String FIRST_TIME_PAYMENT_RESULTS = "intentFirstTimePaymentResults";
    public static final String GET_FIRST_TIME_PAYMENT_RESULTS = "intentGetFirstTimePaymentResults";
    public static final String FIRST_TIME_PAYMENT_CARD_NUM = "intentFirstTimePaymentCardNum";

    public static final String GET_ALL_ADDR_RESULTS = "intentGetAllAddrResults";
    public static final String GET_ACCOUNT_RESULT = "intentGetAccountResult";
    public static final String GET_ACCOUNTS_RESULT = "intentGetAccountsResult";
    public static final String CHANGE_ACCOUNT_NICKNAME_RESULTS = "intentChangeAccountNicknameResults";
    public static final String UPDATE_MOBILE_NUMBER = "intentUpdateMobileNumber";
    public static final String UPDATE_MOBILE_COUNTRY_CODE = "intentUpdateMobileCountryCode";
    public static final String UPDATE_PIN_NEW_PIN = "intentUpdatePinNewPin";
    public static final String UPDATE_PASSWORD_ANSWER = "intentUpdatePasswordAnswer";
    public static final String UPDATE_PASSWORD_QUESTION = "intentUpdatePasswordQuestion";
    public static final String UPDATE_PASSWORD_NEW_PASSWORD = "intentUpdatePasswordNewPassword";
    public static final String UPDATE_PASSWORD_CURRENT_PASSWORD = "intentUpdatePasswordCurrentPassword";
    public static final String RESET_PW_REQUEST_RESULTS = "intentResetPwRequestResults";
    public static final String RESET_PW_PHONE = "intentResetPwPhone";
    public static final String RESET_PW_EMAIL = "intentResetPwEmail";
    public static final String RESET_PW_OTP = "intentResetPwOtp";
    public static final String RESET_PW_VERIFY_RESULTS = "intentResetPwVerifyResults";
    public static final String GET_SECURITY_QUESTION_RESULTS = "intentGetSecurityQuestionResults";
    public static final String GET_SECURITY_CHALLENGE_RESULTS = "intentGetSecurityChallengeResults";
    /**
     * The value ends in upper-case "PW" while the other RESET_PW values use "Pw"; because matching
     * is case-sensitive, the literal must be kept exactly as written.
     */
    public static final String RESET_PW_IS_WRONG_PW = "intentResetPwIsWrongPW";
    public static final String UPDATE_PIN_RESULTS = "intentUpdatePINResults";
    public static final String RESET_PW_RESULTS = "intentResetPwResults";
    public static final String CREATE_PERSONAL_PROFILE_RESULTS = "intentCreatePersonalProfileResults";
    public static final String UPDATE_EMAIL_ADDR_RESULTS = "intentUpdateEmailAddrResults";
    public static final String VERIFY_EXTERNAL_ACCOUNT_RESULTS = "intentVerifyExternalAccountResults";
    /**
     * Two question-and-answer pairs travel under four separate keys, numbered 1 and 2, with the
     * password under UPDATE_SQ_PW. A third pair would need constants of its own.
     */
    public static final String UPDATE_SQ_A_1 = "intentUpdateSqA1";
    public static final String UPDATE_SQ_Q_1 = "intentUpdateSqQ1";
    public static final String UPDATE_SQ_A_2 = "intentUpdateSqA2";
    public static final String UPDATE_SQ_Q_2 = "intentUpdateSqQ2";
    public static final String UPDATE_SQ_PW = "intentUpdateSqPw";
    public static final String ADD_SECURITY_QUESTIONS_RESULTS = "intentAddSecurityQuestionsResults";
    public static final String PAYMENT_STATE = "intentPaymentState";
    public static final String PAYMENT_ACCOUNT = "intentPaymentAccount";
    public static final String PAYMENT_STATUS_RESULTS = "intentPaymentStatusResults";
    public static final String PAYMENT_ZNAP_INFO = "intentPaymentZnapInfo";
    public static final String REGISTER_PERSONAL_PROFILE = "intentRegisterPersonalProfile";
    public static final String PAYMENT_RETRY = "intentPaymentRetry";
    public static final String APP_LOCK_UNLOCK = "intentAppLockUnlock";
    public static final String USER_PIN = "intentUserPin";
    /**
     * PIN ("pin") and USER_PIN ("intentUserPin") are distinct keys, so a value is found only under
     * the one it was stored with.
     */
    public static final String PIN = "pin";
    public static final String ACCOUNT_LOCK_TIME = "intentAccountLockTime";
    public static final String FIRST_TIME_SET_PIN_RESULT = "intentFirstTimeSetPinResult";
    /**
     * The value says "Is3DS" where the constant name says "PRE_3DS"; the constant holds the value
     * exactly as written.
     */
    public static final String REGISTER_PRE_3DS = "intentRegistrationIs3DS";
    public static final String REGISTRATION_COMPLETED = "intentRegistrationCompleted";
    public static final String IS_GATEWAY_MODE = "isGatewayMode";
    public static final String GATEWAY_ACCOUNT = "gatewayAccount";
    public static final String GATEWAY_USER = "gatewayUser";
    public static final String GATEWAY_DELIVERY_ADDRESS = "gatewayDeliveryAddress";

    /**
     * From here on, most values drop the "intent" prefix, and some, such as "mAccountDetail" and
     * "mApiResponses", take the form of field names. Each key is still just the literal as
     * written.
     */
    public static final String VERIFY_ACCOUNT_RESPONSE = "verifyAccountResponse";
    public static final String ACCOUNT_DETAIL = "mAccountDetail";
    public static final String ACCOUNT_ADD_RESULT = "accountAddResult";
    public static final String ACCOUNT_ADD_SUCCESS = "accountAddSuccess";
    /**
     * The value "addAccountAccountDetail" shares no words with the constant name, so look up the
     * constant, not its wording, when tracing where this key is stored and read.
     */
    public static final String AFTER_ADD_ACCOUNT_DISPLAY_PAYCODE = "addAccountAccountDetail";
    public static final String ACCOUNT_UPDATE_ALIAS_RESULT = "accountUpdateAliasResult";
    public static final String ACCOUNT_SET_DEFAULT = "accountSetDefault";
    public static final String ACCOUNT_SET_LIMIT_RESULT = "accountSetLimitResult";
    public static final String NVPS = "nvps";
    public static final String API_RESPONSES = "mApiResponses";
    public static final String GET_COUNTRY_RESULTS = "intentGetCountryResults";
    public static final String LATEST_VERSION = "latestVersion";
    public static final String APP_DOWNLOAD_URL = "appDownloadUrl";
    public static final String CATEGORY_GRP = "mCategoryGrp";
    public static final String CATEGORY = "mCategorySelected";
    public static final String PRODUCT_DETAIL = "productDetail";
    public static final String SINGLE_PRODUCT = "singleProduct";
    public static final String PRE_CALCULATED_PRODUCT = "preCalculatedProduct";
    public static final String SHOPPINGCART_ID = "shoppingCartId";
    public static final String GET_CURRENCY_LIST_RESULTS = "getCurrencyListResults";
    public static final String UPGRADEABLE = "upgradeable";
    public static final String SETTING_TNC_URL = "settingTncUrl";
    public static final String CARD_ALIAS = "cardAlias";
    /**
     * The value reads "cardListFourDigits" while the name says LAST. Code that uses the raw string
     * instead of this constant must spell it exactly as in the value.
     */
    public static final String CARD_LAST_FOUR_DIGITS = "cardListFourDigits";
    public static final String IS_DEFAULT_ACCOUNT = "isDefaultAccount";
    public static final String GOTO_LOGIN = "gotoLogin";
    public static final String GOTO_RESET_PW = "gotoResetPW";
    public static final String GOTO_ACCOUNT = "gotoAccount";
    public static final String ONE_TIME_TOKEN = "oneTimeToken";
    public static final String APPLICABLEMERCHANT_LIST = "applicableMerchantList";
    public static final String VIRTUAL_SHOPPING_DETAIL = "virtualShoppingDetail";
    public static final String  VIRTUAL_SHOPPING_PRODUCT_VARIANT = "virutalShoppingProductVariant";
    public static final String VIRTUAL_SHOPPING_QUANTITY = "virtualShoppingQuantity";
    /**
     * This value is all lower case, while ISSHOPPINGCART_KEY below uses "isInShoppingCartKey"; the
     * two are unrelated keys despite their similar names.
     */
    public static final String ISVIRTUAL_SHOPPING_KEY = "isvirtualshoppingkey";
    /**
     * The value is the constant name in upper case. EMAIL_ADDR follows the same pattern, but
     * MOBILE_NUMBER's value is "MOBILE_PHONE_NUMBER", not its own name.
     */
    public static final String SHOPPING_CART = "SHOPPING_CART";
    public static final String  LOCATION_TYPE = "locationType";
    public static final String  LOCATION = "location";
    public static final String STORELOCATION_LIST = "storeLocationList";
    public static final String MOBILE_NUMBER = "MOBILE_PHONE_NUMBER";
    public static final String ISSHOPPINGCART_KEY = "isInShoppingCartKey";
    public static final String CATALOGUE = "catalogue";
    public static final String CATALOGUE_PRODUCT = "catalogueProduct";
    public static final String CATALOGUE_PRODUCT_VARIANT = "catalogueProductVariant";
    public static final String CATALOGUE_PRODUCT_VARIANT_MAP = "catalogueProductVariantMap";
    /**
     * V3_ZNAP_INFO and PAYMENT_ZNAP_INFO are separate keys with different values, so they are not
     * interchangeable.
     */
    public static final String V3_ZNAP_INFO = "v3ZnapInfo";
    public static final String PAY_CODE = "payCode";
    public static final String PUI_ALIAS = "puiAlias";
    public static final String PUI_EMAIL = "puiEmail";
    public static final String CHECK_3DS = "check3DS";
    public static final String GEAR = "gear";
    public static final String BOARDING_PASS = "boardingPass";
    public static final String GEAR_ID = "gearId";
    public static final String BILL_NUMBER = "billNum";
    public static final String IS_COUPON_ADDED = "isCouponAdded";
    public static final String ADD_COUPON = "addCoupon";
    public static final String CURRENCY = "currency";
    public static final String ADDRESS = "address";
    public static final String TABLE_SEAT_NUMBER = "tableSeatNumber";
    public static final String SHOPPING_CART_QUANTITY_UPDATED = "shoppingCartQuantityUpdated";
    public static final String SHOPPING_CART_CHECKOUT = "shoppingCartCheckout";
    public static final String ONLINE_CHECKOUT_PAYMENT_DETAILS = "intentOnlineCheckoutPaymentDetails";
    public static final String COUPON = "coupon";
    public static final String UPDATE_PUI = "updatePui";
    public static final String UPDATE_MARKETING_OPT_IN = "updateMarketingOptIn";
    public static final String COUPON_AVAILABLE_ADDED = "couponAvailableAdded";
    public static final String IS_ACCOUNT_VERIFICATION_FAILED_LIMIT = "isAccountVerificationFailedLimit";
    public static final String SCHEDULE_RESULTS = "scheduleResult";
    public static final String REMOVE_SCHEDULE_RESULT = "removeScheduleResult";
    public static final String SCHEDULED_TIME = "scheduledTime";
    public static final String ONLINE_CHECKOUT_RESULT = "onlineCheckoutResult";
    public static final String PRODUCT_COUPON = "mProductCoupon";
    public static final String LIST_MY_COUPONS = "listMyCoupons";
    public static final String DELIVERY_DATE = "deliveryDate";
    public static final String IS_V3 = "isV3";
    /**
     * EMAIL_ADDR ("EMAIL_ADDR") and EMAIL_ADDRESS ("emailAddress") are two separate keys, so a
     * value stored under one is never found under the other.
     */
    public static final String EMAIL_ADDR = "EMAIL_ADDR";
    public static final String EMAIL_ADDRESS = "emailAddress";
    public static final String PRODUCT_DETAIL_ADJUSTMENT = "productDetailAdjustment";

    /**
     * The boarding pass keys use snake_case values, unlike the rest of the class, except
     * BOARDING_PASS_SELECTED_AIRPPORT, whose value is the camelCase "airportCode".
     */
    public static final String BOARDING_PASS_FULL_NAME = "full_name";
    public static final String BOARDING_PASS_SEAT_NO = "seat_no";
    public static final String BOARDING_PASS_FLIGHT_DESTINATION = "flight_destination";
    public static final String BOARDING_PASS_FLIGHT_NO = "flight_no";
    public static final String BOARDING_PASS_SELECTED_AIRPPORT = "airportCode";


}
