/*
 * Gives the two-deposit service its localized strings by reading every @StringRes field from a
 * Context's Resources. The constructor is private, so getInstance_ is the only way to create one.
 * rebind swaps the context and reloads the strings.
 */
package com.belranix.znap.service.account;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class TwoDepositAccountVerificationServiceImpl_
        extends TwoDepositAccountVerificationServiceImpl {

    private Context context_;
    /**
     * Runs the superclass constructor first and then loads the strings, so every field is set
     * before a caller receives the instance.
     */
    private TwoDepositAccountVerificationServiceImpl_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Creates a new instance on every call; nothing is cached.
     */
    public static TwoDepositAccountVerificationServiceImpl_ getInstance_(Context context) {
        return new TwoDepositAccountVerificationServiceImpl_(context);
    }

    /**
     * Copies each string resource into the inherited field of the same name, using the current
     * context's resources.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        account_verify_3_twodeposit_input_code1 = resources_.getString(R.string.account_verify_3_twodeposit_input_code1);
        account_verify_3_twodeposit_error_code2_empty = resources_.getString(R.string.account_verify_3_twodeposit_error_code2_empty);
        account_verify_3_twodeposit_error_code_wrong = resources_.getString(R.string.account_verify_3_twodeposit_error_code_wrong);
        account_verify_3_twodeposit_input_code2 = resources_.getString(R.string.account_verify_3_twodeposit_input_code2);
        account_verify_3_twodeposit_error_code_wrong_delete_account = resources_.getString(R.string.account_verify_3_twodeposit_error_code_wrong_delete_account);
        account_removed_alert = resources_.getString(R.string.account_removed_alert);
        account_verify_3_twodeposit_error_code_wrong_last = resources_.getString(R.string.account_verify_3_twodeposit_error_code_wrong_last);
        account_verify_3_twodeposit_error_code1_empty = resources_.getString(R.string.account_verify_3_twodeposit_error_code1_empty);
        account_verify_testtx_verificationcode_paragraph_2deposites = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_2deposites);
    }

    /**
     * Replaces the context and reloads all strings; the account and views stored by init remain as
     * they were.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
