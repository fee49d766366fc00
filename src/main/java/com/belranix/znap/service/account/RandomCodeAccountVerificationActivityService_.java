/*
 * Gives the random-code service its localized strings by reading each @StringRes field from a
 * Context's Resources. Callers obtain instances through getInstance_, because the constructor is
 * private.
 */
package com.belranix.znap.service.account;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.R;

public final class RandomCodeAccountVerificationActivityService_
        extends RandomCodeAccountVerificationActivityService {

    private Context context_;

    private RandomCodeAccountVerificationActivityService_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a fresh, fully loaded instance on each call.
     */
    public static RandomCodeAccountVerificationActivityService_ getInstance_(Context context) {
        return new RandomCodeAccountVerificationActivityService_(context);
    }

    /**
     * Fills each inherited string field from the resource with the same name, using the current
     * context.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        account_removed_alert = resources_.getString(R.string.account_removed_alert);
        account_verify_2_code_error_code_wrong_delete_account = resources_.getString(R.string.account_verify_2_code_error_code_wrong_delete_account);
        account_verify_2_code_error_code_wrong = resources_.getString(R.string.account_verify_2_code_error_code_wrong);
        account_verify_testtx_verificationcode_paragraph_4digitcode = resources_.getString(R.string.account_verify_testtx_verificationcode_paragraph_4digitcode);
        account_verify_2_code_error_code_empty = resources_.getString(R.string.account_verify_2_code_error_code_empty);
        account_verify_2_code_error_code_wrong_last = resources_.getString(R.string.account_verify_2_code_error_code_wrong_last);
        account_verify_2_code_input_code = resources_.getString(R.string.account_verify_2_code_input_code);
    }

    /**
     * Replaces the context and reloads all strings; references stored by init are not touched.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
