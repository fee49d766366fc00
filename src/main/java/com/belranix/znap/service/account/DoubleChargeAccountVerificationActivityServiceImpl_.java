/*
 * Gives the double-charge service its localized strings by reading every @StringRes field from a
 * Context's Resources. The constructor is private, so instances come only from getInstance_.
 * rebind can swap the context later and reload the strings.
 */
package com.belranix.znap.service.account;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class DoubleChargeAccountVerificationActivityServiceImpl_
        extends DoubleChargeAccountVerificationActivityServiceImpl {

    private Context context_;

    /**
     * Strings are loaded inside the constructor, so every field is set before any caller gets the
     * instance.
     */
    private DoubleChargeAccountVerificationActivityServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new instance on each call; nothing is cached or shared between calls.
     */
    public static DoubleChargeAccountVerificationActivityServiceImpl_ getInstance_(Context context) {
        return new DoubleChargeAccountVerificationActivityServiceImpl_(context);
    }

    /**
     * Copies each string resource into the inherited field of the same name, using the current
     * context's resources.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        account_removed_alert = resources_.getString(R.string.account_removed_alert);
        account_verify_testtx_verificationcode_paragraph_2charges = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_2charges);
        account_verify_1_charge_error_code2_empty = resources_.getString(R.string.account_verify_1_charge_error_code2_empty);
        account_verify_1_charge_error_code_wrong_delete_account = resources_.getString(R.string.account_verify_1_charge_error_code_wrong_delete_account);
        account_verify_1_charge_input_code1 = resources_.getString(R.string.account_verify_1_charge_input_code1);
        account_verify_1_charge_error_code_wrong_last = resources_.getString(R.string.account_verify_1_charge_error_code_wrong_last);
        account_verify_1_charge_error_code_wrong = resources_.getString(R.string.account_verify_1_charge_error_code_wrong);
        account_verify_1_charge_error_code1_empty = resources_.getString(R.string.account_verify_1_charge_error_code1_empty);
        account_verify_1_charge_input_code2 = resources_.getString(R.string.account_verify_1_charge_input_code2);
    }

    /**
     * Replaces the context and reloads every string; the account and views stored by init are left
     * unchanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
