/*
 * Maps integer error codes to named enum constants and back. Each constant carries one int, and a
 * static table built once when the class loads lets a code received as a plain int be turned into
 * a constant. Several constants share one code, so going from constant to int is exact but going
 * from int to constant is not. Code 0 belongs to error_no_error, so a zero code resolves to a
 * constant rather than to nothing.
 */
package com.belranix.znap.core.entity;

import java.util.HashMap;
import java.util.Map;

public enum ZnapErrorCode {

	// AIM Error
	aim_ecom_connection_error(11124)
	, aim_invalid_shipping_address(11131)
	, aim_invalid_shipping_city(11130)
	, aim_invalid_shipping_country(11128)
	, aim_invalid_shipping_state(11129)

	, billing_address_not_supported(20017)
	, card_not_supported(20016)
	, error_orderdeletedexception(11118)
	, error_orderlockedexception(11119)
	, error_ordernotassignedtouserexception(11117)
	, error_ordernotcreatedexception(11120)
	, error_ordernotpayableexception(11116)
	, error_country_not_found(11099)
	, error_invalid_account(11006)
	, error_invalid_payee_account(20003)
	, error_invalid_user(10011)
	, error_mybag_item_not_availiable(11125)
	, error_mybag_item_not_availiable_removed(11126)
	, error_mybag_item_not_enough_stock(11136)
	, error_mybag_out_of_stock(11135)
	, error_one_time_password_expired(11013)
	, error_one_time_password_incorrect(11014)
	, error_password_or_username_not_match(10004)
	, error_registered_emailaddress(11077)
	, error_user_already_exists(10002)
	, pin_authentication_error_failure(20006)
	, error_age_limitation(11123)
	, error_verification_not_exists(11027)
	, pin_authentication_error_failure_ceiling(20007)
	, tag27_missing_delivery_address(11133)
	, account_removed_alert(11072)
	, error_checkinpointnotactiveexception(11104)
	, error_product_invalid(11052)
	, loyalty_coupon_detail_error_maxredeemquota(11067)
	, payment_error_over_unverified_spending_limit(11071)
	, shopping_cart_delete_featured_catalogue(11115)
	, account_verify_1_charge_error_code_wrong_last(11073)
	, account_verify_2_code_error_code_wrong_last(11073)
	, account_verify_3_twodeposit_error_code_wrong_last(11073)
	, error_posrecordlockedexception(11113)
	, error_posrecordnotassignedtouserexception(11111)
	, error_posrecordnotinpayablestateexception(11112)
	, error_powaaim_retrieve_fail_check_account_address(11109)
	, error_retrieve_fail(11047)
	, account_error_max_unverified_ach(11070)
	, account_error_max_unverified_cc(11070)
	, account_new_ach_error_fail(11043)
	, account_verify_1_charge_error_code_wrong(11026)
	, account_verify_2_code_error_code_wrong(11026)
	, account_verify_3_twodeposit_error_code_wrong(11026)
	, account_verify_3ds_already_verified(11100)
	, account_verify_testtx_verificationcode_error_failed(11102)
	, account_verify_testtx_verificationcode_error_max_number_reissue(11103)
	, audiotag_error_invalid(20015)
	, boardingpass_alert_text_for_domestic_flight(20012)
	, boardingpass_alert_text_for_international_flight(20013)
	, boardingpass_alert_txt_ineligiblie_airport_code(20014)
	, error_account_is_already_in_use(11039)
	, error_account_type_not_supported(11081)
	, error_billing_address_exception(11025)
	, error_captcha_not_matched(11002)
	, error_card_authentication_fail(11054)
	, error_catalogue_not_active(11065)
	, error_catalogue_not_found(11060)
	, error_coupon_not_enough(11062)
	, error_coupon_not_found(11063)
	, error_daily_limit_overflow(11045)
	, error_daily_limit_underflow(11046)
	, error_device_not_paired(10010)
	, error_duplicate_name_exception(11066)
	, error_duplicate_transaction(20001)
	, error_email_address_exists(11010)
	, error_expired_label(20008)
	, error_gateway_disabled(20011)
	, error_incorrect_label(20004)
	, error_insufficient_fund(20005)
	, error_insufficient_loyalty_point(11032)
	, error_invalid_account_status(11007)
	, error_invalid_bill(30001)
	, error_invalid_bill_amount(30003)
	, error_invalid_currency_error(11004)
	, error_invalid_device(10007)
	, error_invalid_email_address(11011)
	, error_invalid_input_parameter(10001)
	, error_invalid_operation(11012)
	, error_invalid_pairing_account(10008)
	, error_invalid_pairing_transaction(10009)
	, error_invalid_payer_account(20002)
	, error_invalid_phone_number(11008)
	, error_invalid_pos(11035)
	, error_invalid_staff(11036)
	, error_locale_is_not_supported(11055)
	, error_merchant_does_not_accept_this_payment_account(11034)
	, error_merge_multi_part_exception(11021)
	, error_message_another_membership_already_linked_znap(11083)
	, error_message_multiple_linked_znap(11085)
	, error_message_token_not_match(11084)
	, error_mobile_number_already_in_use(11009)
	, error_new_password_different_from_last_5_passwords(11023)
	, error_no_error(0)
	, error_out_of_stock(11033)
	, error_paid(30004)
	, error_password_authentication_failure(11015)
	, error_paying_bill(30006)
	, error_payment_in_progress(10)
	, error_payment_not_allow(20009)
	, error_payment_product_expired(20010)
	, error_personal_user_info_not_exist_exception(11022)
	, error_pki_failure(11024)
	, error_primary_address_exception(11019)
	, error_product_expired(11069)
	, error_refund_limit_exceeded(11038)
	, error_registered_mobileno(11076)
	, error_registration_not_completed_yet(11040)
	, error_request_expires(10003)
	, error_require_staff_login(11037)
	, error_scheduled_choose_date_other_than_today(30005)
	, error_security_question_answer_not_match(11018)
	, error_security_question_authentication_failure(11016)
	, error_security_questions_incorrect(11003)
	, error_service_not_available(102)
	, error_sms_code_expired(10006)
	, error_tax_response(11078)
	, error_transaction_not_found(11029)

	// Transaction Error Code
	, error_tx_canceled(11050)
	, error_tx_completed(11048)
	, error_tx_error(11049)
	, error_tx_failed(11051)

	, error_unexpected(11127)
	, error_unknown_system_error(101)
	, error_upload_file_exception(11020)
	, error_user_account_frozen(11042)
	, error_user_account_suspended(11041)
	, error_user_reached_cc_registered_limit(11028)
	, error_user_verification_attempt_exceeded(11056)
	, errore_external_loyalty_token_invalid(11082)
	, gear_pairing_error_expired(11095)
	, gear_pairing_error_invalid(11088)
	, gear_pairing_error_starting_date(11094)
	, gear_payment_error_exceed_transaction_limit(11096)
	, loyalty_coupon_detail_error_expired(11108)
	, loyalty_coupon_detail_error_maxquota(11061)
	, loyalty_coupon_detail_error_stopped(11107)
	, pairing_error_activation_code_wrong(10005)
	, pairing_error_one_time_password_incorrect(11074)
	, panel_shippingmethod_no_header(11132)
	, payment_error_account_expired(11053)
	, payment_error_payment_in_progress(10)
	, primaryaddresscountryofresidencenotmatchexception(11101)
	, vsc_cart_error_stockcheck_all_outofstock(11098)
	, vsvsc_payment_error_action(11134)
	, account_verify_1_charge_error_code_wrong_delete_account(11072)
	;

    /**
     * The numeric value this constant stands for. It is fixed at declaration, and it is not unique
     * across constants: 11026, 11070, 11072, 11073 and 10 each appear more than once.
     */
    private final int code;

    /**
     * Only stores the code. It cannot register itself in intToCode, because enum constants are
     * built before the class's other static fields, so the map would still be null at this point.
     */
    private ZnapErrorCode(int code) {
        this.code = code;
    }

    // Codes shared by several constants resolve to the last one declared
    private static final Map<Integer, ZnapErrorCode> intToCode = new HashMap<Integer, ZnapErrorCode>();

    static {
        // Runs after every constant and after intToCode have been initialised, so the map is
        // complete before any caller can reach parseInt. values() returns constants in declaration
        // order, which decides which constant keeps a shared key.
        for (ZnapErrorCode znapCode : ZnapErrorCode.values()) {
            // put replaces any earlier entry with the same key. For 11026, the three
            // account_verify_*_code_wrong constants are written in turn, and
            // account_verify_3_twodeposit_error_code_wrong is the one that stays.
            intToCode.put(znapCode.code, znapCode);
        }
    }

    /**
     * Looks the int up in the table built at class load. A code no constant declares returns null,
     * so callers must handle a null result. A shared code returns only one of its constants; for
     * example, parseInt(10) gives payment_error_payment_in_progress, never
     * error_payment_in_progress.
     */
    public static ZnapErrorCode parseInt(int code) {
        // The int is autoboxed to an Integer key, and HashMap.get compares keys by value, so any
        // int with the same value finds the entry.
        return intToCode.get(code);
    }

}
