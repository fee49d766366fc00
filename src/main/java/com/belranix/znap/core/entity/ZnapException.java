/*
 * Turns failures into one exception class that carries a TYPE category, raw debug text and
 * optional name-value pairs, and turns that category back into text for the user. Constructors
 * sort input three ways: a Throwable by its network exception class, a numeric code through the
 * static codeToType table, or a TYPE given directly. getMessage(Context) then looks the type up in
 * typeMsgMap to choose a string resource and falls back to the debug text, and
 * getMessageWithNameValuePairs passes the pair values to that text as String.format arguments.
 * Both static maps are filled once in the static initializer and only read afterwards.
 * getException and putException carry an instance through an Intent extra under one fixed key.
 */
package com.belranix.znap.core.entity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;

import com.belranix.mobile.rs.ZnapResponse;
import com.belranix.znap.core.R;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Checked exception in which the type field, not the Java class, tells errors apart: callers
 * branch on getType() or let getMessage(Context) choose the text. Instances travel inside Intents
 * as Serializable, so every instance field, the pair map included, is written along with the
 * exception.
 */
public class ZnapException extends Exception implements Serializable {
    /**
     * Fixed stream version id; if the class that reads an instance back through getException
     * declares a different value, deserialization of the extra fails.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Numeric error code, as a ZnapErrorCode key, to TYPE. Only the int-code constructor reads it.
     * Its entries pair each lowercase TYPE constant with the ZnapErrorCode of the same name, so
     * uppercase constants never come out of a numeric code, and a code with no entry falls back to
     * error_unknown_system_error.
     */
    private static final Map<ZnapErrorCode, ZnapException.TYPE> codeToType = new HashMap();
    /**
     * TYPE to string resource id, read only by getMessage(Context). A type with no entry, such as
     * APP_QUIT or QR_POS_INVALID, shows its debugMessage instead. Several types share one id:
     * TIMEOUT_ERROR, NO_CONNECTION_ERROR and error_service_not_available all resolve to
     * R.string.error_service_not_available.
     */
    private static final Map<ZnapException.TYPE, Integer> typeMsgMap = new HashMap();

    /**
     * Category settled in the constructor and never changed; it chooses the display text and is
     * what callers branch on.
     */
    private final ZnapException.TYPE type;
    /**
     * Unlocalized text kept for logging and as the display fallback; for an unmapped numeric code
     * it also carries the code, as in "Bad request(9999)".
     */
    private final String debugMessage;
    /**
     * Optional extra values, null until a constructor supplies a map or setValue first writes. Not
     * final because setValue may create it later. Only its values, not its keys, reach the
     * formatted message.
     */
    private Map<String, String> nameValuePairs;

    /**
     * Wraps a low-level failure by sorting its class: NetworkErrorException or
     * UnknownHostException give NO_CONNECTION_ERROR, SocketTimeoutException or ConnectException
     * give TIMEOUT_ERROR, and anything else gives error_unknown_system_error. instanceof also
     * matches subclasses. For example, an UnknownHostException from a failed host lookup becomes
     * NO_CONNECTION_ERROR and later displays R.string.error_service_not_available.
     */
    public ZnapException(Throwable cause) {
        // The no-connection test runs first, then the timeout test. instanceof is false for null,
        // so a null cause passes both tests and lands in the last branch before failing at the
        // getMessage call below.
        if (!(cause instanceof NetworkErrorException) && !(cause instanceof UnknownHostException)) {
            if (!(cause instanceof SocketTimeoutException) && !(cause instanceof ConnectException)) {
                // Catch-all for every other Throwable, including runtime exceptions from parsing
                // or programming errors; its shown text is the generic unknown-system-error
                // string, not the cause's message.
                this.type = ZnapException.TYPE.error_unknown_system_error;
            } else {
                // ConnectException is grouped with timeouts here, so a refused connection and a
                // read timeout share one category.
                this.type = ZnapException.TYPE.TIMEOUT_ERROR;
            }
        } else {
            // Both classes here signal that no route to the service was found; they share the
            // category and, through typeMsgMap, the same text as timeouts.
            this.type = ZnapException.TYPE.NO_CONNECTION_ERROR;
        }

        // Only the cause's message is kept. No super constructor taking a message or cause is
        // called on this path, so the inherited no-argument getMessage() and getCause() of this
        // instance return null. A null cause throws NullPointerException on this line.
        this.debugMessage = cause.getMessage();
        // Starts with no pairs; setValue can add some later.
        this.nameValuePairs = null;
    }

    /**
     * Main typed constructor. The same text goes to the Throwable message and to debugMessage. The
     * pair map is stored as given, not copied, so later setValue calls write into the caller's
     * map, and changes the caller makes show up here.
     */
    public ZnapException(ZnapException.TYPE type, String message, Map<String, String> nameValuePairs) {
        super(message);
        this.type = type;
        this.debugMessage = message;
        this.nameValuePairs = nameValuePairs;
    }

    /**
     * Typed error with text but without pairs; nameValuePairs starts null.
     */
    public ZnapException(ZnapException.TYPE type, String message) {
        this(type, message, null);
    }

    /**
     * Uses the constant's name as the text: new ZnapException(TYPE.APP_QUIT) has debugMessage
     * "APP_QUIT". For types absent from typeMsgMap that name is exactly what getMessage(Context)
     * displays, so renaming such a constant changes visible output.
     */
    public ZnapException(ZnapException.TYPE type) {
        this(type, type.toString(), null);
    }

    /**
     * Maps a numeric code to a TYPE through codeToType. On a hit the message is kept unchanged. On
     * a miss the type becomes error_unknown_system_error and the code is appended: code 9999 with
     * message "Bad request" gives debugMessage "Bad request(9999)", while getMessage(Context)
     * still shows the localized unknown-system-error text, because that type has an entry in
     * typeMsgMap.
     */
    public ZnapException(int code, String message, Map<String, String> nameValuePairs) {
        // Runs before the lookup, so the inherited no-argument getMessage() holds the message as
        // received, without the code suffix added below.
        super(message);
        // Whatever ZnapErrorCode.parseInt returns is used as the key. HashMap.get accepts null, so
        // a key absent from codeToType, null included, reaches the fallback branch instead of
        // throwing here.
        ZnapException.TYPE type = codeToType.get(ZnapErrorCode.parseInt(code));
        // A code mapped explicitly to error_unknown_system_error gets a non-null type and skips
        // this branch, so it differs from an unmapped code only in lacking the "(code)" suffix.
        if (type == null) {
            type = ZnapException.TYPE.error_unknown_system_error;
            // String concatenation turns a null message into "null(9999)" instead of throwing.
            message = message + "(" + code + ")";
        }

        // Assigned after the fallback so the final fields get the resolved type and, when needed,
        // the suffixed text.
        this.type = type;
        this.debugMessage = message;
        this.nameValuePairs = nameValuePairs;
    }

    /**
     * Numeric form without pairs; nameValuePairs starts null.
     */
    public ZnapException(int code, String message) {
        this(code, message, null);
    }

    /**
     * Reads code, message and pairs from a service response. getErrorCode() has to return
     * non-null, because intValue() is called on it directly. The response's pair map is shared,
     * not copied, in the same way as in the typed constructor.
     */
    public ZnapException(ZnapResponse response) {
        this(response.getErrorCode().intValue(), response.getErrorMessage(), response.getNvps());
    }

    /**
     * Display text: the string resource for the type when typeMsgMap has one, resolved through the
     * context and so in its current locale, otherwise debugMessage. All three types the Throwable
     * constructor can choose have entries, so a wrapped cause never shows its own possibly null
     * message here. Distinct from the inherited no-argument getMessage(), which returns the raw
     * Throwable message.
     */
    public String getMessage(Context ctx) {
        // Null for the eight uppercase types without an entry: UNEXPECTED_ERROR,
        // UNKNOWN_SYSTEM_ERROR, APP_RESET, APP_QUIT, APP_RESET_PW_OTP,
        // APP_UNKNOWN_SYSTEM_ERROR_RESET, APP_UNKNOWN_SYSTEM_ERROR_HELP and QR_POS_INVALID.
        Integer msgId = typeMsgMap.get(this.type);
        // The null test comes first, so intValue() is only reached for a mapped id. For a
        // TYPE-only exception without an entry, debugMessage is the constant's name, e.g.
        // "APP_RESET".
        return msgId != null ? ctx.getString(msgId.intValue()) : this.debugMessage;
    }

    /**
     * Fixed at construction; callers branch on this rather than on message text, since several
     * types can show the same text.
     */
    public ZnapException.TYPE getType() {
        return this.type;
    }

    /**
     * Unlocalized text, including the "(code)" suffix for unmapped codes. It may be null when a
     * wrapped cause had no message, or when a typed constructor received null.
     */
    public String getDebugMessage() {
        return this.debugMessage;
    }

    /**
     * Returns null both when no pairs exist and when the key is absent, so a caller cannot tell
     * the two cases apart from the result.
     */
    public String getValue(String key) {
        return this.nameValuePairs == null ? null : this.nameValuePairs.get(key);
    }

    /**
     * Creates the map on first write, then stores the pair; an existing key is overwritten with
     * the new value. When the map came from a constructor, this writes into that same object,
     * which therefore has to accept put.
     */
    public void setValue(String key, String value) {
        if (this.nameValuePairs == null) {
            // A HashMap does not keep insertion order, which matters in
            // getMessageWithNameValuePairs once several pairs are added here.
            this.nameValuePairs = new HashMap();
        }
        this.nameValuePairs.put(key, value);
    }

    /**
     * Builds display text from getMessage(Context), then fills its format specifiers with the pair
     * values. Example: text "Limit is %s" with pairs {limit=500} gives "Limit is 500". Keys play
     * no part in the formatting; only the values are passed, by position.
     */
    public String getMessageWithNameValuePairs(Context ctx) {
        String message = this.getMessage(ctx);
        // Formatting only happens when at least one pair exists, so with no pairs a "%s" or "%%"
        // stays in the result as written. With pairs, text holding more specifiers than values
        // throws MissingFormatArgumentException, while surplus values are ignored.
        if (this.nameValuePairs != null && this.nameValuePairs.size() > 0) {
            // Values are passed in the map's iteration order, so with several specifiers the order
            // in which they are filled depends on the map implementation. String.format uses the
            // default locale for number and date conversions.
            message = String.format(message, this.nameValuePairs.values().toArray());
        }
        return message;
    }

    /**
     * Reads an exception stored by putException. It returns null if the intent is null, if the
     * extra is absent, or if the stored object's class is not exactly ZnapException.
     */
    public static ZnapException getException(Intent intent) {
        ZnapException exception = null;
        if (intent != null) {
            // Same key literal as in putException; the two have to stay identical or reads find
            // nothing. toString() on a String returns that same string.
            Serializable ser = intent.getSerializableExtra("intentProcessTaskException".toString());
            // Exact class comparison rather than instanceof, so an instance of a subclass stored
            // under the key is ignored and null is returned.
            if (ser != null && ser.getClass().equals(ZnapException.class)) {
                exception = (ZnapException) ser;
            }
        }
        return exception;
    }

    /**
     * Stores the exception as a Serializable extra under the shared key. A null intent is ignored,
     * and a null exception stores a null extra that getException reads back as null. The pair map
     * is written with the exception, so it has to be a serializable Map for the extra to be
     * serialized.
     */
    public static void putException(Intent intent, ZnapException exception) {
        if (intent != null) {
            intent.putExtra("intentProcessTaskException".toString(), exception);
        }
    }

    /**
     * Error categories. The lowercase constants each have one code in codeToType and one message
     * in typeMsgMap; the uppercase ones come only from the typed constructors or, for
     * TIMEOUT_ERROR and NO_CONNECTION_ERROR, from wrapping a Throwable. Because name() is the
     * default debug text, renaming a constant changes what the TYPE-only constructor shows.
     */
    public static enum TYPE {
        /**
         * No message entry and no code mapping, so it appears only when passed explicitly, and
         * then shows its debugMessage.
         */
        UNEXPECTED_ERROR,
        /**
         * Also produced for ConnectException, not only for socket timeouts.
         */
        TIMEOUT_ERROR,
        NO_CONNECTION_ERROR,
        /**
         * Separate from the lowercase error_unknown_system_error, which is what every fallback
         * produces; this constant has no message entry.
         */
        UNKNOWN_SYSTEM_ERROR,
        /**
         * Shows the same text as QR_NOT_RECOGNIZED and error_incorrect_label.
         */
        APP_QR_NOT_RECOGNIZED,
        /**
         * This and the four APP_ constants after APP_QR_NOT_RECOGNIZED have no message entry, so
         * their displayed text is whatever debugMessage holds.
         */
        APP_RESET,
        APP_QUIT,
        APP_RESET_PW_OTP,
        APP_UNKNOWN_SYSTEM_ERROR_RESET,
        APP_UNKNOWN_SYSTEM_ERROR_HELP,
        /**
         * Mapped to R.string.error_overdue, whose name differs from the constant's name.
         */
        QR_OVERDUED,
        QR_NOT_RECOGNIZED,
        QR_SCHEDULED_BY_OTHERS,
        /**
         * The only QR_ constant without a message entry.
         */
        QR_POS_INVALID,
        QR_POS_COUPON_COUNTER_NO_COUPON,
        /**
         * From here on, each constant has a ZnapErrorCode of the same name in codeToType and a
         * string resource of the same name in typeMsgMap.
         */
        aim_ecom_connection_error,
        aim_invalid_shipping_address,
        aim_invalid_shipping_city,
        aim_invalid_shipping_country,
        aim_invalid_shipping_state,
        billing_address_not_supported,
        card_not_supported,
        error_orderdeletedexception,
        error_orderlockedexception,
        error_ordernotassignedtouserexception,
        error_ordernotcreatedexception,
        error_ordernotpayableexception,
        error_country_not_found,
        error_invalid_account,
        error_invalid_payee_account,
        error_invalid_user,
        error_mybag_item_not_availiable,
        error_mybag_item_not_availiable_removed,
        error_mybag_item_not_enough_stock,
        error_mybag_out_of_stock,
        error_one_time_password_expired,
        error_one_time_password_incorrect,
        error_password_or_username_not_match,
        error_registered_emailaddress,
        error_user_already_exists,
        pin_authentication_error_failure,
        error_age_limitation,
        error_verification_not_exists,
        pin_authentication_error_failure_ceiling,
        tag27_missing_delivery_address,
        account_removed_alert,
        error_checkinpointnotactiveexception,
        error_product_invalid,
        loyalty_coupon_detail_error_maxredeemquota,
        payment_error_over_unverified_spending_limit,
        shopping_cart_delete_featured_catalogue,
        account_verify_1_charge_error_code_wrong_last,
        account_verify_2_code_error_code_wrong_last,
        account_verify_3_twodeposit_error_code_wrong_last,
        error_posrecordlockedexception,
        error_posrecordnotassignedtouserexception,
        error_posrecordnotinpayablestateexception,
        error_powaaim_retrieve_fail_check_account_address,
        error_retrieve_fail,
        account_error_max_unverified_ach,
        account_error_max_unverified_cc,
        account_new_ach_error_fail,
        account_verify_1_charge_error_code_wrong,
        account_verify_2_code_error_code_wrong,
        account_verify_3_twodeposit_error_code_wrong,
        account_verify_3ds_already_verified,
        account_verify_testtx_verificationcode_error_failed,
        account_verify_testtx_verificationcode_error_max_number_reissue,
        audiotag_error_invalid,
        boardingpass_alert_text_for_domestic_flight,
        boardingpass_alert_text_for_international_flight,
        boardingpass_alert_txt_ineligiblie_airport_code,
        error_account_is_already_in_use,
        error_account_type_not_supported,
        error_billing_address_exception,
        error_captcha_not_matched,
        error_card_authentication_fail,
        error_catalogue_not_active,
        error_catalogue_not_found,
        error_coupon_not_enough,
        error_coupon_not_found,
        error_daily_limit_overflow,
        error_daily_limit_underflow,
        error_device_not_paired,
        error_duplicate_name_exception,
        error_duplicate_transaction,
        error_email_address_exists,
        error_expired_label,
        error_gateway_disabled,
        error_incorrect_label,
        error_insufficient_fund,
        error_insufficient_loyalty_point,
        error_invalid_account_status,
        error_invalid_bill,
        error_invalid_bill_amount,
        error_invalid_currency_error,
        error_invalid_device,
        error_invalid_email_address,
        error_invalid_input_parameter,
        error_invalid_operation,
        error_invalid_pairing_account,
        error_invalid_pairing_transaction,
        error_invalid_payer_account,
        error_invalid_phone_number,
        error_invalid_pos,
        error_invalid_staff,
        error_locale_is_not_supported,
        error_merchant_does_not_accept_this_payment_account,
        error_merge_multi_part_exception,
        error_message_another_membership_already_linked_znap,
        error_message_multiple_linked_znap,
        error_message_token_not_match,
        error_mobile_number_already_in_use,
        error_new_password_different_from_last_5_passwords,
        /**
         * Still an error category: a code mapped to it builds an exception like any other, and the
         * constructor does not treat it as success.
         */
        error_no_error,
        error_out_of_stock,
        error_paid,
        error_password_authentication_failure,
        error_paying_bill,
        error_payment_in_progress,
        error_payment_not_allow,
        error_payment_product_expired,
        error_personal_user_info_not_exist_exception,
        error_pki_failure,
        error_primary_address_exception,
        error_product_expired,
        error_refund_limit_exceeded,
        error_registered_mobileno,
        error_registration_not_completed_yet,
        error_request_expires,
        error_require_staff_login,
        error_scheduled_choose_date_other_than_today,
        error_security_question_answer_not_match,
        error_security_question_authentication_failure,
        error_security_questions_incorrect,
        error_service_not_available,
        error_sms_code_expired,
        error_tax_response,
        error_transaction_not_found,
        error_tx_canceled,
        error_tx_completed,
        error_tx_error,
        error_tx_failed,
        error_unexpected,
        /**
         * Target of every fallback, from unmapped numeric codes and from unrecognized Throwables
         * alike.
         */
        error_unknown_system_error,
        error_upload_file_exception,
        error_user_account_frozen,
        error_user_account_suspended,
        error_user_reached_cc_registered_limit,
        error_user_verification_attempt_exceeded,
        errore_external_loyalty_token_invalid,
        gear_pairing_error_expired,
        gear_pairing_error_invalid,
        gear_pairing_error_starting_date,
        gear_payment_error_exceed_transaction_limit,
        loyalty_coupon_detail_error_expired,
        loyalty_coupon_detail_error_maxquota,
        loyalty_coupon_detail_error_stopped,
        pairing_error_activation_code_wrong,
        pairing_error_one_time_password_incorrect,
        panel_shippingmethod_no_header,
        payment_error_account_expired,
        payment_error_payment_in_progress,
        primaryaddresscountryofresidencenotmatchexception,
        vsc_cart_error_stockcheck_all_outofstock,
        vsvsc_payment_error_action,
        /**
         * Last constant. A constant added here reaches numeric codes only through a codeToType
         * entry, and gets localized text only through a typeMsgMap entry.
         */
        account_verify_1_charge_error_code_wrong_delete_account;

        /**
         * Implicit private enum constructor; the constants carry no data beyond their names.
         */
        private TYPE() {
        }
    }

    static {
        // Both network categories show the same text, so users see one message while getType()
        // still tells timeouts from lost connections. The maps were created at their declarations
        // above, which run before this block in textual order.
        typeMsgMap.put(ZnapException.TYPE.TIMEOUT_ERROR, Integer.valueOf(R.string.error_service_not_available));
        typeMsgMap.put(ZnapException.TYPE.NO_CONNECTION_ERROR, Integer.valueOf(R.string.error_service_not_available));
        // Put again near the end of the message table with the same id; the second put replaces
        // the entry with an equal value, so lookups are unaffected.
        typeMsgMap.put(ZnapException.TYPE.error_unknown_system_error, Integer.valueOf(R.string.error_unknown_system_error));
        // Three types share R.string.error_incorrect_label: QR_NOT_RECOGNIZED here,
        // APP_QR_NOT_RECOGNIZED and the lowercase error_incorrect_label.
        typeMsgMap.put(ZnapException.TYPE.QR_NOT_RECOGNIZED, Integer.valueOf(R.string.error_incorrect_label));
        typeMsgMap.put(ZnapException.TYPE.QR_OVERDUED, Integer.valueOf(R.string.error_overdue));
        // QR_SCHEDULED_BY_OTHERS is given the string named bill_payment_message_scheduled_other,
        // one of the few ids whose name differs from its type's name.
        typeMsgMap.put(ZnapException.TYPE.QR_SCHEDULED_BY_OTHERS, Integer.valueOf(R.string.bill_payment_message_scheduled_other));
        typeMsgMap.put(ZnapException.TYPE.APP_QR_NOT_RECOGNIZED, Integer.valueOf(R.string.error_incorrect_label));
        // Last uppercase entry; uppercase types not listed above fall back to debugMessage in
        // getMessage(Context).
        typeMsgMap.put(ZnapException.TYPE.QR_POS_COUPON_COUNTER_NO_COUPON, Integer.valueOf(R.string.panel_payment_coupon_error_no_coupon));
        // From here each lowercase constant maps to the string id of the same name, in enum order,
        // so this table and the enum can be compared line by line.
        typeMsgMap.put(ZnapException.TYPE.aim_ecom_connection_error, Integer.valueOf(R.string.aim_ecom_connection_error));
        typeMsgMap.put(ZnapException.TYPE.aim_invalid_shipping_address, Integer.valueOf(R.string.aim_invalid_shipping_address));
        typeMsgMap.put(ZnapException.TYPE.aim_invalid_shipping_city, Integer.valueOf(R.string.aim_invalid_shipping_city));
        typeMsgMap.put(ZnapException.TYPE.aim_invalid_shipping_country, Integer.valueOf(R.string.aim_invalid_shipping_country));
        typeMsgMap.put(ZnapException.TYPE.aim_invalid_shipping_state, Integer.valueOf(R.string.aim_invalid_shipping_state));
        typeMsgMap.put(ZnapException.TYPE.billing_address_not_supported, Integer.valueOf(R.string.billing_address_not_supported));
        typeMsgMap.put(ZnapException.TYPE.card_not_supported, Integer.valueOf(R.string.card_not_supported));
        typeMsgMap.put(ZnapException.TYPE.error_orderdeletedexception, Integer.valueOf(R.string.error_orderdeletedexception));
        typeMsgMap.put(ZnapException.TYPE.error_orderlockedexception, Integer.valueOf(R.string.error_orderlockedexception));
        typeMsgMap.put(ZnapException.TYPE.error_ordernotassignedtouserexception, Integer.valueOf(R.string.error_ordernotassignedtouserexception));
        typeMsgMap.put(ZnapException.TYPE.error_ordernotcreatedexception, Integer.valueOf(R.string.error_ordernotcreatedexception));
        typeMsgMap.put(ZnapException.TYPE.error_ordernotpayableexception, Integer.valueOf(R.string.error_ordernotpayableexception));
        typeMsgMap.put(ZnapException.TYPE.error_country_not_found, Integer.valueOf(R.string.error_country_not_found));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_account, Integer.valueOf(R.string.error_invalid_account));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_payee_account, Integer.valueOf(R.string.error_invalid_payee_account));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_user, Integer.valueOf(R.string.error_invalid_user));
        typeMsgMap.put(ZnapException.TYPE.error_mybag_item_not_availiable, Integer.valueOf(R.string.error_mybag_item_not_availiable));
        typeMsgMap.put(ZnapException.TYPE.error_mybag_item_not_availiable_removed, Integer.valueOf(R.string.error_mybag_item_not_availiable_removed));
        typeMsgMap.put(ZnapException.TYPE.error_mybag_item_not_enough_stock, Integer.valueOf(R.string.error_mybag_item_not_enough_stock));
        typeMsgMap.put(ZnapException.TYPE.error_mybag_out_of_stock, Integer.valueOf(R.string.error_mybag_out_of_stock));
        typeMsgMap.put(ZnapException.TYPE.error_one_time_password_expired, Integer.valueOf(R.string.error_one_time_password_expired));
        typeMsgMap.put(ZnapException.TYPE.error_one_time_password_incorrect, Integer.valueOf(R.string.error_one_time_password_incorrect));
        typeMsgMap.put(ZnapException.TYPE.error_password_or_username_not_match, Integer.valueOf(R.string.error_password_or_username_not_match));
        typeMsgMap.put(ZnapException.TYPE.error_registered_emailaddress, Integer.valueOf(R.string.error_registered_emailaddress));
        typeMsgMap.put(ZnapException.TYPE.error_user_already_exists, Integer.valueOf(R.string.error_user_already_exists));
        typeMsgMap.put(ZnapException.TYPE.pin_authentication_error_failure, Integer.valueOf(R.string.pin_authentication_error_failure));
        typeMsgMap.put(ZnapException.TYPE.error_age_limitation, Integer.valueOf(R.string.error_age_limitation));
        typeMsgMap.put(ZnapException.TYPE.error_verification_not_exists, Integer.valueOf(R.string.error_verification_not_exists));
        typeMsgMap.put(ZnapException.TYPE.pin_authentication_error_failure_ceiling, Integer.valueOf(R.string.pin_authentication_error_failure_ceiling));
        typeMsgMap.put(ZnapException.TYPE.tag27_missing_delivery_address, Integer.valueOf(R.string.tag27_missing_delivery_address));
        typeMsgMap.put(ZnapException.TYPE.account_removed_alert, Integer.valueOf(R.string.account_removed_alert));
        typeMsgMap.put(ZnapException.TYPE.error_checkinpointnotactiveexception, Integer.valueOf(R.string.error_checkinpointnotactiveexception));
        typeMsgMap.put(ZnapException.TYPE.error_product_invalid, Integer.valueOf(R.string.error_product_invalid));
        typeMsgMap.put(ZnapException.TYPE.loyalty_coupon_detail_error_maxredeemquota, Integer.valueOf(R.string.loyalty_coupon_detail_error_maxredeemquota));
        typeMsgMap.put(ZnapException.TYPE.payment_error_over_unverified_spending_limit, Integer.valueOf(R.string.payment_error_over_unverified_spending_limit));
        typeMsgMap.put(ZnapException.TYPE.shopping_cart_delete_featured_catalogue, Integer.valueOf(R.string.shopping_cart_delete_featured_catalogue));
        typeMsgMap.put(ZnapException.TYPE.account_verify_1_charge_error_code_wrong_last, Integer.valueOf(R.string.account_verify_1_charge_error_code_wrong_last));
        typeMsgMap.put(ZnapException.TYPE.account_verify_2_code_error_code_wrong_last, Integer.valueOf(R.string.account_verify_2_code_error_code_wrong_last));
        typeMsgMap.put(ZnapException.TYPE.account_verify_3_twodeposit_error_code_wrong_last, Integer.valueOf(R.string.account_verify_3_twodeposit_error_code_wrong_last));
        typeMsgMap.put(ZnapException.TYPE.error_posrecordlockedexception, Integer.valueOf(R.string.error_posrecordlockedexception));
        typeMsgMap.put(ZnapException.TYPE.error_posrecordnotassignedtouserexception, Integer.valueOf(R.string.error_posrecordnotassignedtouserexception));
        typeMsgMap.put(ZnapException.TYPE.error_posrecordnotinpayablestateexception, Integer.valueOf(R.string.error_posrecordnotinpayablestateexception));
        typeMsgMap.put(ZnapException.TYPE.error_powaaim_retrieve_fail_check_account_address, Integer.valueOf(R.string.error_powaaim_retrieve_fail_check_account_address));
        typeMsgMap.put(ZnapException.TYPE.error_retrieve_fail, Integer.valueOf(R.string.error_retrieve_fail));
        typeMsgMap.put(ZnapException.TYPE.account_error_max_unverified_ach, Integer.valueOf(R.string.account_error_max_unverified_ach));
        typeMsgMap.put(ZnapException.TYPE.account_error_max_unverified_cc, Integer.valueOf(R.string.account_error_max_unverified_cc));
        typeMsgMap.put(ZnapException.TYPE.account_new_ach_error_fail, Integer.valueOf(R.string.account_new_ach_error_fail));
        typeMsgMap.put(ZnapException.TYPE.account_verify_1_charge_error_code_wrong, Integer.valueOf(R.string.account_verify_1_charge_error_code_wrong));
        typeMsgMap.put(ZnapException.TYPE.account_verify_2_code_error_code_wrong, Integer.valueOf(R.string.account_verify_2_code_error_code_wrong));
        typeMsgMap.put(ZnapException.TYPE.account_verify_3_twodeposit_error_code_wrong, Integer.valueOf(R.string.account_verify_3_twodeposit_error_code_wrong));
        typeMsgMap.put(ZnapException.TYPE.account_verify_3ds_already_verified, Integer.valueOf(R.string.account_verify_3ds_already_verified));
        typeMsgMap.put(ZnapException.TYPE.account_verify_testtx_verificationcode_error_failed, Integer.valueOf(R.string.account_verify_testtx_verificationcode_error_failed));
        typeMsgMap.put(ZnapException.TYPE.account_verify_testtx_verificationcode_error_max_number_reissue, Integer.valueOf(R.string.account_verify_testtx_verificationcode_error_max_number_reissue));
        typeMsgMap.put(ZnapException.TYPE.audiotag_error_invalid, Integer.valueOf(R.string.audiotag_error_invalid));
        typeMsgMap.put(ZnapException.TYPE.boardingpass_alert_text_for_domestic_flight, Integer.valueOf(R.string.boardingpass_alert_text_for_domestic_flight));
        typeMsgMap.put(ZnapException.TYPE.boardingpass_alert_text_for_international_flight, Integer.valueOf(R.string.boardingpass_alert_text_for_international_flight));
        typeMsgMap.put(ZnapException.TYPE.boardingpass_alert_txt_ineligiblie_airport_code, Integer.valueOf(R.string.boardingpass_alert_txt_ineligiblie_airport_code));
        typeMsgMap.put(ZnapException.TYPE.error_account_is_already_in_use, Integer.valueOf(R.string.error_account_is_already_in_use));
        typeMsgMap.put(ZnapException.TYPE.error_account_type_not_supported, Integer.valueOf(R.string.error_account_type_not_supported));
        typeMsgMap.put(ZnapException.TYPE.error_billing_address_exception, Integer.valueOf(R.string.error_billing_address_exception));
        typeMsgMap.put(ZnapException.TYPE.error_captcha_not_matched, Integer.valueOf(R.string.error_captcha_not_matched));
        typeMsgMap.put(ZnapException.TYPE.error_card_authentication_fail, Integer.valueOf(R.string.error_card_authentication_fail));
        typeMsgMap.put(ZnapException.TYPE.error_catalogue_not_active, Integer.valueOf(R.string.error_catalogue_not_active));
        typeMsgMap.put(ZnapException.TYPE.error_catalogue_not_found, Integer.valueOf(R.string.error_catalogue_not_found));
        typeMsgMap.put(ZnapException.TYPE.error_coupon_not_enough, Integer.valueOf(R.string.error_coupon_not_enough));
        typeMsgMap.put(ZnapException.TYPE.error_coupon_not_found, Integer.valueOf(R.string.error_coupon_not_found));
        typeMsgMap.put(ZnapException.TYPE.error_daily_limit_overflow, Integer.valueOf(R.string.error_daily_limit_overflow));
        typeMsgMap.put(ZnapException.TYPE.error_daily_limit_underflow, Integer.valueOf(R.string.error_daily_limit_underflow));
        typeMsgMap.put(ZnapException.TYPE.error_device_not_paired, Integer.valueOf(R.string.error_device_not_paired));
        typeMsgMap.put(ZnapException.TYPE.error_duplicate_name_exception, Integer.valueOf(R.string.error_duplicate_name_exception));
        typeMsgMap.put(ZnapException.TYPE.error_duplicate_transaction, Integer.valueOf(R.string.error_duplicate_transaction));
        typeMsgMap.put(ZnapException.TYPE.error_email_address_exists, Integer.valueOf(R.string.error_email_address_exists));
        typeMsgMap.put(ZnapException.TYPE.error_expired_label, Integer.valueOf(R.string.error_expired_label));
        typeMsgMap.put(ZnapException.TYPE.error_gateway_disabled, Integer.valueOf(R.string.error_gateway_disabled));
        typeMsgMap.put(ZnapException.TYPE.error_incorrect_label, Integer.valueOf(R.string.error_incorrect_label));
        typeMsgMap.put(ZnapException.TYPE.error_insufficient_fund, Integer.valueOf(R.string.error_insufficient_fund));
        typeMsgMap.put(ZnapException.TYPE.error_insufficient_loyalty_point, Integer.valueOf(R.string.error_insufficient_loyalty_point));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_account_status, Integer.valueOf(R.string.error_invalid_account_status));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_bill, Integer.valueOf(R.string.error_invalid_bill));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_bill_amount, Integer.valueOf(R.string.error_invalid_bill_amount));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_currency_error, Integer.valueOf(R.string.error_invalid_currency_error));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_device, Integer.valueOf(R.string.error_invalid_device));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_email_address, Integer.valueOf(R.string.error_invalid_email_address));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_input_parameter, Integer.valueOf(R.string.error_invalid_input_parameter));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_operation, Integer.valueOf(R.string.error_invalid_operation));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_pairing_account, Integer.valueOf(R.string.error_invalid_pairing_account));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_pairing_transaction, Integer.valueOf(R.string.error_invalid_pairing_transaction));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_payer_account, Integer.valueOf(R.string.error_invalid_payer_account));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_phone_number, Integer.valueOf(R.string.error_invalid_phone_number));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_pos, Integer.valueOf(R.string.error_invalid_pos));
        typeMsgMap.put(ZnapException.TYPE.error_invalid_staff, Integer.valueOf(R.string.error_invalid_staff));
        typeMsgMap.put(ZnapException.TYPE.error_locale_is_not_supported, Integer.valueOf(R.string.error_locale_is_not_supported));
        typeMsgMap.put(ZnapException.TYPE.error_merchant_does_not_accept_this_payment_account, Integer.valueOf(R.string.error_merchant_does_not_accept_this_payment_account));
        typeMsgMap.put(ZnapException.TYPE.error_merge_multi_part_exception, Integer.valueOf(R.string.error_merge_multi_part_exception));
        typeMsgMap.put(ZnapException.TYPE.error_message_another_membership_already_linked_znap, Integer.valueOf(R.string.error_message_another_membership_already_linked_znap));
        typeMsgMap.put(ZnapException.TYPE.error_message_multiple_linked_znap, Integer.valueOf(R.string.error_message_multiple_linked_znap));
        typeMsgMap.put(ZnapException.TYPE.error_message_token_not_match, Integer.valueOf(R.string.error_message_token_not_match));
        typeMsgMap.put(ZnapException.TYPE.error_mobile_number_already_in_use, Integer.valueOf(R.string.error_mobile_number_already_in_use));
        typeMsgMap.put(ZnapException.TYPE.error_new_password_different_from_last_5_passwords, Integer.valueOf(R.string.error_new_password_different_from_last_5_passwords));
        typeMsgMap.put(ZnapException.TYPE.error_no_error, Integer.valueOf(R.string.error_no_error));
        typeMsgMap.put(ZnapException.TYPE.error_out_of_stock, Integer.valueOf(R.string.error_out_of_stock));
        typeMsgMap.put(ZnapException.TYPE.error_paid, Integer.valueOf(R.string.error_paid));
        typeMsgMap.put(ZnapException.TYPE.error_password_authentication_failure, Integer.valueOf(R.string.error_password_authentication_failure));
        typeMsgMap.put(ZnapException.TYPE.error_paying_bill, Integer.valueOf(R.string.error_paying_bill));
        typeMsgMap.put(ZnapException.TYPE.error_payment_in_progress, Integer.valueOf(R.string.error_payment_in_progress));
        typeMsgMap.put(ZnapException.TYPE.error_payment_not_allow, Integer.valueOf(R.string.error_payment_not_allow));
        typeMsgMap.put(ZnapException.TYPE.error_payment_product_expired, Integer.valueOf(R.string.error_payment_product_expired));
        typeMsgMap.put(ZnapException.TYPE.error_personal_user_info_not_exist_exception, Integer.valueOf(R.string.error_personal_user_info_not_exist_exception));
        typeMsgMap.put(ZnapException.TYPE.error_pki_failure, Integer.valueOf(R.string.error_pki_failure));
        typeMsgMap.put(ZnapException.TYPE.error_primary_address_exception, Integer.valueOf(R.string.error_primary_address_exception));
        typeMsgMap.put(ZnapException.TYPE.error_product_expired, Integer.valueOf(R.string.error_product_expired));
        typeMsgMap.put(ZnapException.TYPE.error_refund_limit_exceeded, Integer.valueOf(R.string.error_refund_limit_exceeded));
        typeMsgMap.put(ZnapException.TYPE.error_registered_mobileno, Integer.valueOf(R.string.error_registered_mobileno));
        typeMsgMap.put(ZnapException.TYPE.error_registration_not_completed_yet, Integer.valueOf(R.string.error_registration_not_completed_yet));
        typeMsgMap.put(ZnapException.TYPE.error_request_expires, Integer.valueOf(R.string.error_request_expires));
        typeMsgMap.put(ZnapException.TYPE.error_require_staff_login, Integer.valueOf(R.string.error_require_staff_login));
        typeMsgMap.put(ZnapException.TYPE.error_scheduled_choose_date_other_than_today, Integer.valueOf(R.string.error_scheduled_choose_date_other_than_today));
        typeMsgMap.put(ZnapException.TYPE.error_security_question_answer_not_match, Integer.valueOf(R.string.error_security_question_answer_not_match));
        typeMsgMap.put(ZnapException.TYPE.error_security_question_authentication_failure, Integer.valueOf(R.string.error_security_question_authentication_failure));
        typeMsgMap.put(ZnapException.TYPE.error_security_questions_incorrect, Integer.valueOf(R.string.error_security_questions_incorrect));
        // Same id as the two network categories, so service unavailability reported as a code
        // reads the same as a local timeout or lost connection.
        typeMsgMap.put(ZnapException.TYPE.error_service_not_available, Integer.valueOf(R.string.error_service_not_available));
        typeMsgMap.put(ZnapException.TYPE.error_sms_code_expired, Integer.valueOf(R.string.error_sms_code_expired));
        typeMsgMap.put(ZnapException.TYPE.error_tax_response, Integer.valueOf(R.string.error_tax_response));
        typeMsgMap.put(ZnapException.TYPE.error_transaction_not_found, Integer.valueOf(R.string.error_transaction_not_found));
        typeMsgMap.put(ZnapException.TYPE.error_tx_canceled, Integer.valueOf(R.string.error_tx_canceled));
        typeMsgMap.put(ZnapException.TYPE.error_tx_completed, Integer.valueOf(R.string.error_tx_completed));
        typeMsgMap.put(ZnapException.TYPE.error_tx_error, Integer.valueOf(R.string.error_tx_error));
        typeMsgMap.put(ZnapException.TYPE.error_tx_failed, Integer.valueOf(R.string.error_tx_failed));
        typeMsgMap.put(ZnapException.TYPE.error_unexpected, Integer.valueOf(R.string.error_unexpected));
        // Repeat of the entry made at the top of this block.
        typeMsgMap.put(ZnapException.TYPE.error_unknown_system_error, Integer.valueOf(R.string.error_unknown_system_error));
        typeMsgMap.put(ZnapException.TYPE.error_upload_file_exception, Integer.valueOf(R.string.error_upload_file_exception));
        typeMsgMap.put(ZnapException.TYPE.error_user_account_frozen, Integer.valueOf(R.string.error_user_account_frozen));
        typeMsgMap.put(ZnapException.TYPE.error_user_account_suspended, Integer.valueOf(R.string.error_user_account_suspended));
        typeMsgMap.put(ZnapException.TYPE.error_user_reached_cc_registered_limit, Integer.valueOf(R.string.error_user_reached_cc_registered_limit));
        typeMsgMap.put(ZnapException.TYPE.error_user_verification_attempt_exceeded, Integer.valueOf(R.string.error_user_verification_attempt_exceeded));
        typeMsgMap.put(ZnapException.TYPE.errore_external_loyalty_token_invalid, Integer.valueOf(R.string.errore_external_loyalty_token_invalid));
        typeMsgMap.put(ZnapException.TYPE.gear_pairing_error_expired, Integer.valueOf(R.string.gear_pairing_error_expired));
        typeMsgMap.put(ZnapException.TYPE.gear_pairing_error_invalid, Integer.valueOf(R.string.gear_pairing_error_invalid));
        typeMsgMap.put(ZnapException.TYPE.gear_pairing_error_starting_date, Integer.valueOf(R.string.gear_pairing_error_starting_date));
        typeMsgMap.put(ZnapException.TYPE.gear_payment_error_exceed_transaction_limit, Integer.valueOf(R.string.gear_payment_error_exceed_transaction_limit));
        typeMsgMap.put(ZnapException.TYPE.loyalty_coupon_detail_error_expired, Integer.valueOf(R.string.loyalty_coupon_detail_error_expired));
        typeMsgMap.put(ZnapException.TYPE.loyalty_coupon_detail_error_maxquota, Integer.valueOf(R.string.loyalty_coupon_detail_error_maxquota));
        typeMsgMap.put(ZnapException.TYPE.loyalty_coupon_detail_error_stopped, Integer.valueOf(R.string.loyalty_coupon_detail_error_stopped));
        typeMsgMap.put(ZnapException.TYPE.pairing_error_activation_code_wrong, Integer.valueOf(R.string.pairing_error_activation_code_wrong));
        typeMsgMap.put(ZnapException.TYPE.pairing_error_one_time_password_incorrect, Integer.valueOf(R.string.pairing_error_one_time_password_incorrect));
        typeMsgMap.put(ZnapException.TYPE.panel_shippingmethod_no_header, Integer.valueOf(R.string.panel_shippingmethod_no_header));
        typeMsgMap.put(ZnapException.TYPE.payment_error_account_expired, Integer.valueOf(R.string.payment_error_account_expired));
        typeMsgMap.put(ZnapException.TYPE.payment_error_payment_in_progress, Integer.valueOf(R.string.payment_error_payment_in_progress));
        typeMsgMap.put(ZnapException.TYPE.primaryaddresscountryofresidencenotmatchexception, Integer.valueOf(R.string.primaryaddresscountryofresidencenotmatchexception));
        typeMsgMap.put(ZnapException.TYPE.vsc_cart_error_stockcheck_all_outofstock, Integer.valueOf(R.string.vsc_cart_error_stockcheck_all_outofstock));
        typeMsgMap.put(ZnapException.TYPE.vsvsc_payment_error_action, Integer.valueOf(R.string.vsvsc_payment_error_action));
        // Closes the message table; the code table below lists the same constants in the same
        // order.
        typeMsgMap.put(ZnapException.TYPE.account_verify_1_charge_error_code_wrong_delete_account, Integer.valueOf(R.string.account_verify_1_charge_error_code_wrong_delete_account));
        // Code table: each ZnapErrorCode key maps to the TYPE of the same name. Only these codes
        // keep their message unchanged in the int-code constructor; any other code becomes
        // error_unknown_system_error with the code appended to debugMessage.
        codeToType.put(ZnapErrorCode.aim_ecom_connection_error, ZnapException.TYPE.aim_ecom_connection_error);
        codeToType.put(ZnapErrorCode.aim_invalid_shipping_address, ZnapException.TYPE.aim_invalid_shipping_address);
        codeToType.put(ZnapErrorCode.aim_invalid_shipping_city, ZnapException.TYPE.aim_invalid_shipping_city);
        codeToType.put(ZnapErrorCode.aim_invalid_shipping_country, ZnapException.TYPE.aim_invalid_shipping_country);
        codeToType.put(ZnapErrorCode.aim_invalid_shipping_state, ZnapException.TYPE.aim_invalid_shipping_state);
        codeToType.put(ZnapErrorCode.billing_address_not_supported, ZnapException.TYPE.billing_address_not_supported);
        codeToType.put(ZnapErrorCode.card_not_supported, ZnapException.TYPE.card_not_supported);
        codeToType.put(ZnapErrorCode.error_orderdeletedexception, ZnapException.TYPE.error_orderdeletedexception);
        codeToType.put(ZnapErrorCode.error_orderlockedexception, ZnapException.TYPE.error_orderlockedexception);
        codeToType.put(ZnapErrorCode.error_ordernotassignedtouserexception, ZnapException.TYPE.error_ordernotassignedtouserexception);
        codeToType.put(ZnapErrorCode.error_ordernotcreatedexception, ZnapException.TYPE.error_ordernotcreatedexception);
        codeToType.put(ZnapErrorCode.error_ordernotpayableexception, ZnapException.TYPE.error_ordernotpayableexception);
        codeToType.put(ZnapErrorCode.error_country_not_found, ZnapException.TYPE.error_country_not_found);
        codeToType.put(ZnapErrorCode.error_invalid_account, ZnapException.TYPE.error_invalid_account);
        codeToType.put(ZnapErrorCode.error_invalid_payee_account, ZnapException.TYPE.error_invalid_payee_account);
        codeToType.put(ZnapErrorCode.error_invalid_user, ZnapException.TYPE.error_invalid_user);
        codeToType.put(ZnapErrorCode.error_mybag_item_not_availiable, ZnapException.TYPE.error_mybag_item_not_availiable);
        codeToType.put(ZnapErrorCode.error_mybag_item_not_availiable_removed, ZnapException.TYPE.error_mybag_item_not_availiable_removed);
        codeToType.put(ZnapErrorCode.error_mybag_item_not_enough_stock, ZnapException.TYPE.error_mybag_item_not_enough_stock);
        codeToType.put(ZnapErrorCode.error_mybag_out_of_stock, ZnapException.TYPE.error_mybag_out_of_stock);
        codeToType.put(ZnapErrorCode.error_one_time_password_expired, ZnapException.TYPE.error_one_time_password_expired);
        codeToType.put(ZnapErrorCode.error_one_time_password_incorrect, ZnapException.TYPE.error_one_time_password_incorrect);
        codeToType.put(ZnapErrorCode.error_password_or_username_not_match, ZnapException.TYPE.error_password_or_username_not_match);
        codeToType.put(ZnapErrorCode.error_registered_emailaddress, ZnapException.TYPE.error_registered_emailaddress);
        codeToType.put(ZnapErrorCode.error_user_already_exists, ZnapException.TYPE.error_user_already_exists);
        codeToType.put(ZnapErrorCode.pin_authentication_error_failure, ZnapException.TYPE.pin_authentication_error_failure);
        codeToType.put(ZnapErrorCode.error_age_limitation, ZnapException.TYPE.error_age_limitation);
        codeToType.put(ZnapErrorCode.error_verification_not_exists, ZnapException.TYPE.error_verification_not_exists);
        codeToType.put(ZnapErrorCode.pin_authentication_error_failure_ceiling, ZnapException.TYPE.pin_authentication_error_failure_ceiling);
        codeToType.put(ZnapErrorCode.tag27_missing_delivery_address, ZnapException.TYPE.tag27_missing_delivery_address);
        codeToType.put(ZnapErrorCode.account_removed_alert, ZnapException.TYPE.account_removed_alert);
        codeToType.put(ZnapErrorCode.error_checkinpointnotactiveexception, ZnapException.TYPE.error_checkinpointnotactiveexception);
        codeToType.put(ZnapErrorCode.error_product_invalid, ZnapException.TYPE.error_product_invalid);
        codeToType.put(ZnapErrorCode.loyalty_coupon_detail_error_maxredeemquota, ZnapException.TYPE.loyalty_coupon_detail_error_maxredeemquota);
        codeToType.put(ZnapErrorCode.payment_error_over_unverified_spending_limit, ZnapException.TYPE.payment_error_over_unverified_spending_limit);
        codeToType.put(ZnapErrorCode.shopping_cart_delete_featured_catalogue, ZnapException.TYPE.shopping_cart_delete_featured_catalogue);
        codeToType.put(ZnapErrorCode.account_verify_1_charge_error_code_wrong_last, ZnapException.TYPE.account_verify_1_charge_error_code_wrong_last);
        codeToType.put(ZnapErrorCode.account_verify_2_code_error_code_wrong_last, ZnapException.TYPE.account_verify_2_code_error_code_wrong_last);
        codeToType.put(ZnapErrorCode.account_verify_3_twodeposit_error_code_wrong_last, ZnapException.TYPE.account_verify_3_twodeposit_error_code_wrong_last);
        codeToType.put(ZnapErrorCode.error_posrecordlockedexception, ZnapException.TYPE.error_posrecordlockedexception);
        codeToType.put(ZnapErrorCode.error_posrecordnotassignedtouserexception, ZnapException.TYPE.error_posrecordnotassignedtouserexception);
        codeToType.put(ZnapErrorCode.error_posrecordnotinpayablestateexception, ZnapException.TYPE.error_posrecordnotinpayablestateexception);
        codeToType.put(ZnapErrorCode.error_powaaim_retrieve_fail_check_account_address, ZnapException.TYPE.error_powaaim_retrieve_fail_check_account_address);
        codeToType.put(ZnapErrorCode.error_retrieve_fail, ZnapException.TYPE.error_retrieve_fail);
        codeToType.put(ZnapErrorCode.account_error_max_unverified_ach, ZnapException.TYPE.account_error_max_unverified_ach);
        codeToType.put(ZnapErrorCode.account_error_max_unverified_cc, ZnapException.TYPE.account_error_max_unverified_cc);
        codeToType.put(ZnapErrorCode.account_new_ach_error_fail, ZnapException.TYPE.account_new_ach_error_fail);
        codeToType.put(ZnapErrorCode.account_verify_1_charge_error_code_wrong, ZnapException.TYPE.account_verify_1_charge_error_code_wrong);
        codeToType.put(ZnapErrorCode.account_verify_2_code_error_code_wrong, ZnapException.TYPE.account_verify_2_code_error_code_wrong);
        codeToType.put(ZnapErrorCode.account_verify_3_twodeposit_error_code_wrong, ZnapException.TYPE.account_verify_3_twodeposit_error_code_wrong);
        codeToType.put(ZnapErrorCode.account_verify_3ds_already_verified, ZnapException.TYPE.account_verify_3ds_already_verified);
        codeToType.put(ZnapErrorCode.account_verify_testtx_verificationcode_error_failed, ZnapException.TYPE.account_verify_testtx_verificationcode_error_failed);
        codeToType.put(ZnapErrorCode.account_verify_testtx_verificationcode_error_max_number_reissue, ZnapException.TYPE.account_verify_testtx_verificationcode_error_max_number_reissue);
        codeToType.put(ZnapErrorCode.audiotag_error_invalid, ZnapException.TYPE.audiotag_error_invalid);
        codeToType.put(ZnapErrorCode.boardingpass_alert_text_for_domestic_flight, ZnapException.TYPE.boardingpass_alert_text_for_domestic_flight);
        codeToType.put(ZnapErrorCode.boardingpass_alert_text_for_international_flight, ZnapException.TYPE.boardingpass_alert_text_for_international_flight);
        codeToType.put(ZnapErrorCode.boardingpass_alert_txt_ineligiblie_airport_code, ZnapException.TYPE.boardingpass_alert_txt_ineligiblie_airport_code);
        codeToType.put(ZnapErrorCode.error_account_is_already_in_use, ZnapException.TYPE.error_account_is_already_in_use);
        codeToType.put(ZnapErrorCode.error_account_type_not_supported, ZnapException.TYPE.error_account_type_not_supported);
        codeToType.put(ZnapErrorCode.error_billing_address_exception, ZnapException.TYPE.error_billing_address_exception);
        codeToType.put(ZnapErrorCode.error_captcha_not_matched, ZnapException.TYPE.error_captcha_not_matched);
        codeToType.put(ZnapErrorCode.error_card_authentication_fail, ZnapException.TYPE.error_card_authentication_fail);
        codeToType.put(ZnapErrorCode.error_catalogue_not_active, ZnapException.TYPE.error_catalogue_not_active);
        codeToType.put(ZnapErrorCode.error_catalogue_not_found, ZnapException.TYPE.error_catalogue_not_found);
        codeToType.put(ZnapErrorCode.error_coupon_not_enough, ZnapException.TYPE.error_coupon_not_enough);
        codeToType.put(ZnapErrorCode.error_coupon_not_found, ZnapException.TYPE.error_coupon_not_found);
        codeToType.put(ZnapErrorCode.error_daily_limit_overflow, ZnapException.TYPE.error_daily_limit_overflow);
        codeToType.put(ZnapErrorCode.error_daily_limit_underflow, ZnapException.TYPE.error_daily_limit_underflow);
        codeToType.put(ZnapErrorCode.error_device_not_paired, ZnapException.TYPE.error_device_not_paired);
        codeToType.put(ZnapErrorCode.error_duplicate_name_exception, ZnapException.TYPE.error_duplicate_name_exception);
        codeToType.put(ZnapErrorCode.error_duplicate_transaction, ZnapException.TYPE.error_duplicate_transaction);
        codeToType.put(ZnapErrorCode.error_email_address_exists, ZnapException.TYPE.error_email_address_exists);
        codeToType.put(ZnapErrorCode.error_expired_label, ZnapException.TYPE.error_expired_label);
        codeToType.put(ZnapErrorCode.error_gateway_disabled, ZnapException.TYPE.error_gateway_disabled);
        codeToType.put(ZnapErrorCode.error_incorrect_label, ZnapException.TYPE.error_incorrect_label);
        codeToType.put(ZnapErrorCode.error_insufficient_fund, ZnapException.TYPE.error_insufficient_fund);
        codeToType.put(ZnapErrorCode.error_insufficient_loyalty_point, ZnapException.TYPE.error_insufficient_loyalty_point);
        codeToType.put(ZnapErrorCode.error_invalid_account_status, ZnapException.TYPE.error_invalid_account_status);
        codeToType.put(ZnapErrorCode.error_invalid_bill, ZnapException.TYPE.error_invalid_bill);
        codeToType.put(ZnapErrorCode.error_invalid_bill_amount, ZnapException.TYPE.error_invalid_bill_amount);
        codeToType.put(ZnapErrorCode.error_invalid_currency_error, ZnapException.TYPE.error_invalid_currency_error);
        codeToType.put(ZnapErrorCode.error_invalid_device, ZnapException.TYPE.error_invalid_device);
        codeToType.put(ZnapErrorCode.error_invalid_email_address, ZnapException.TYPE.error_invalid_email_address);
        codeToType.put(ZnapErrorCode.error_invalid_input_parameter, ZnapException.TYPE.error_invalid_input_parameter);
        codeToType.put(ZnapErrorCode.error_invalid_operation, ZnapException.TYPE.error_invalid_operation);
        codeToType.put(ZnapErrorCode.error_invalid_pairing_account, ZnapException.TYPE.error_invalid_pairing_account);
        codeToType.put(ZnapErrorCode.error_invalid_pairing_transaction, ZnapException.TYPE.error_invalid_pairing_transaction);
        codeToType.put(ZnapErrorCode.error_invalid_payer_account, ZnapException.TYPE.error_invalid_payer_account);
        codeToType.put(ZnapErrorCode.error_invalid_phone_number, ZnapException.TYPE.error_invalid_phone_number);
        codeToType.put(ZnapErrorCode.error_invalid_pos, ZnapException.TYPE.error_invalid_pos);
        codeToType.put(ZnapErrorCode.error_invalid_staff, ZnapException.TYPE.error_invalid_staff);
        codeToType.put(ZnapErrorCode.error_locale_is_not_supported, ZnapException.TYPE.error_locale_is_not_supported);
        codeToType.put(ZnapErrorCode.error_merchant_does_not_accept_this_payment_account, ZnapException.TYPE.error_merchant_does_not_accept_this_payment_account);
        codeToType.put(ZnapErrorCode.error_merge_multi_part_exception, ZnapException.TYPE.error_merge_multi_part_exception);
        codeToType.put(ZnapErrorCode.error_message_another_membership_already_linked_znap, ZnapException.TYPE.error_message_another_membership_already_linked_znap);
        codeToType.put(ZnapErrorCode.error_message_multiple_linked_znap, ZnapException.TYPE.error_message_multiple_linked_znap);
        codeToType.put(ZnapErrorCode.error_message_token_not_match, ZnapException.TYPE.error_message_token_not_match);
        codeToType.put(ZnapErrorCode.error_mobile_number_already_in_use, ZnapException.TYPE.error_mobile_number_already_in_use);
        codeToType.put(ZnapErrorCode.error_new_password_different_from_last_5_passwords, ZnapException.TYPE.error_new_password_different_from_last_5_passwords);
        // A code mapped here still produces a thrown exception, with a type that has its own
        // message entry.
        codeToType.put(ZnapErrorCode.error_no_error, ZnapException.TYPE.error_no_error);
        codeToType.put(ZnapErrorCode.error_out_of_stock, ZnapException.TYPE.error_out_of_stock);
        codeToType.put(ZnapErrorCode.error_paid, ZnapException.TYPE.error_paid);
        codeToType.put(ZnapErrorCode.error_password_authentication_failure, ZnapException.TYPE.error_password_authentication_failure);
        codeToType.put(ZnapErrorCode.error_paying_bill, ZnapException.TYPE.error_paying_bill);
        codeToType.put(ZnapErrorCode.error_payment_in_progress, ZnapException.TYPE.error_payment_in_progress);
        codeToType.put(ZnapErrorCode.error_payment_not_allow, ZnapException.TYPE.error_payment_not_allow);
        codeToType.put(ZnapErrorCode.error_payment_product_expired, ZnapException.TYPE.error_payment_product_expired);
        codeToType.put(ZnapErrorCode.error_personal_user_info_not_exist_exception, ZnapException.TYPE.error_personal_user_info_not_exist_exception);
        codeToType.put(ZnapErrorCode.error_pki_failure, ZnapException.TYPE.error_pki_failure);
        codeToType.put(ZnapErrorCode.error_primary_address_exception, ZnapException.TYPE.error_primary_address_exception);
        codeToType.put(ZnapErrorCode.error_product_expired, ZnapException.TYPE.error_product_expired);
        codeToType.put(ZnapErrorCode.error_refund_limit_exceeded, ZnapException.TYPE.error_refund_limit_exceeded);
        codeToType.put(ZnapErrorCode.error_registered_mobileno, ZnapException.TYPE.error_registered_mobileno);
        codeToType.put(ZnapErrorCode.error_registration_not_completed_yet, ZnapException.TYPE.error_registration_not_completed_yet);
        codeToType.put(ZnapErrorCode.error_request_expires, ZnapException.TYPE.error_request_expires);
        codeToType.put(ZnapErrorCode.error_require_staff_login, ZnapException.TYPE.error_require_staff_login);
        codeToType.put(ZnapErrorCode.error_scheduled_choose_date_other_than_today, ZnapException.TYPE.error_scheduled_choose_date_other_than_today);
        codeToType.put(ZnapErrorCode.error_security_question_answer_not_match, ZnapException.TYPE.error_security_question_answer_not_match);
        codeToType.put(ZnapErrorCode.error_security_question_authentication_failure, ZnapException.TYPE.error_security_question_authentication_failure);
        codeToType.put(ZnapErrorCode.error_security_questions_incorrect, ZnapException.TYPE.error_security_questions_incorrect);
        // This code leads, through typeMsgMap, to the same text as TIMEOUT_ERROR and
        // NO_CONNECTION_ERROR.
        codeToType.put(ZnapErrorCode.error_service_not_available, ZnapException.TYPE.error_service_not_available);
        codeToType.put(ZnapErrorCode.error_sms_code_expired, ZnapException.TYPE.error_sms_code_expired);
        codeToType.put(ZnapErrorCode.error_tax_response, ZnapException.TYPE.error_tax_response);
        codeToType.put(ZnapErrorCode.error_transaction_not_found, ZnapException.TYPE.error_transaction_not_found);
        codeToType.put(ZnapErrorCode.error_tx_canceled, ZnapException.TYPE.error_tx_canceled);
        codeToType.put(ZnapErrorCode.error_tx_completed, ZnapException.TYPE.error_tx_completed);
        codeToType.put(ZnapErrorCode.error_tx_error, ZnapException.TYPE.error_tx_error);
        codeToType.put(ZnapErrorCode.error_tx_failed, ZnapException.TYPE.error_tx_failed);
        codeToType.put(ZnapErrorCode.error_unexpected, ZnapException.TYPE.error_unexpected);
        // Explicit mapping: this code keeps its message unchanged, whereas an unmapped code gets
        // the same type plus the "(code)" suffix in debugMessage.
        codeToType.put(ZnapErrorCode.error_unknown_system_error, ZnapException.TYPE.error_unknown_system_error);
        codeToType.put(ZnapErrorCode.error_upload_file_exception, ZnapException.TYPE.error_upload_file_exception);
        codeToType.put(ZnapErrorCode.error_user_account_frozen, ZnapException.TYPE.error_user_account_frozen);
        codeToType.put(ZnapErrorCode.error_user_account_suspended, ZnapException.TYPE.error_user_account_suspended);
        codeToType.put(ZnapErrorCode.error_user_reached_cc_registered_limit, ZnapException.TYPE.error_user_reached_cc_registered_limit);
        codeToType.put(ZnapErrorCode.error_user_verification_attempt_exceeded, ZnapException.TYPE.error_user_verification_attempt_exceeded);
        codeToType.put(ZnapErrorCode.errore_external_loyalty_token_invalid, ZnapException.TYPE.errore_external_loyalty_token_invalid);
        codeToType.put(ZnapErrorCode.gear_pairing_error_expired, ZnapException.TYPE.gear_pairing_error_expired);
        codeToType.put(ZnapErrorCode.gear_pairing_error_invalid, ZnapException.TYPE.gear_pairing_error_invalid);
        codeToType.put(ZnapErrorCode.gear_pairing_error_starting_date, ZnapException.TYPE.gear_pairing_error_starting_date);
        codeToType.put(ZnapErrorCode.gear_payment_error_exceed_transaction_limit, ZnapException.TYPE.gear_payment_error_exceed_transaction_limit);
        codeToType.put(ZnapErrorCode.loyalty_coupon_detail_error_expired, ZnapException.TYPE.loyalty_coupon_detail_error_expired);
        codeToType.put(ZnapErrorCode.loyalty_coupon_detail_error_maxquota, ZnapException.TYPE.loyalty_coupon_detail_error_maxquota);
        codeToType.put(ZnapErrorCode.loyalty_coupon_detail_error_stopped, ZnapException.TYPE.loyalty_coupon_detail_error_stopped);
        codeToType.put(ZnapErrorCode.pairing_error_activation_code_wrong, ZnapException.TYPE.pairing_error_activation_code_wrong);
        codeToType.put(ZnapErrorCode.pairing_error_one_time_password_incorrect, ZnapException.TYPE.pairing_error_one_time_password_incorrect);
        codeToType.put(ZnapErrorCode.panel_shippingmethod_no_header, ZnapException.TYPE.panel_shippingmethod_no_header);
        codeToType.put(ZnapErrorCode.payment_error_account_expired, ZnapException.TYPE.payment_error_account_expired);
        codeToType.put(ZnapErrorCode.payment_error_payment_in_progress, ZnapException.TYPE.payment_error_payment_in_progress);
        codeToType.put(ZnapErrorCode.primaryaddresscountryofresidencenotmatchexception, ZnapException.TYPE.primaryaddresscountryofresidencenotmatchexception);
        codeToType.put(ZnapErrorCode.vsc_cart_error_stockcheck_all_outofstock, ZnapException.TYPE.vsc_cart_error_stockcheck_all_outofstock);
        codeToType.put(ZnapErrorCode.vsvsc_payment_error_action, ZnapException.TYPE.vsvsc_payment_error_action);
        // Last pairing. A TYPE constant with no line in this table can still be thrown directly,
        // but no numeric code ever produces it.
        codeToType.put(ZnapErrorCode.account_verify_1_charge_error_code_wrong_delete_account, ZnapException.TYPE.account_verify_1_charge_error_code_wrong_delete_account);
    }
}
