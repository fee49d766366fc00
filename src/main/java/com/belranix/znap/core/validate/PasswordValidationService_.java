/*
 * Wires a PasswordValidationService to a Context: both lengths come from integer resources, the
 * too-long and too-short checks each get their own new InputLengthValidationService_, and the
 * inherited init() runs only after all four fields are set.
 */
package com.belranix.znap.core.validate;

import android.content.Context;
import android.content.res.Resources;

import com.belranix.znap.core.R;

public final class PasswordValidationService_
    extends PasswordValidationService
{

    private Context context_;

    private PasswordValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static PasswordValidationService_ getInstance_(Context context) {
        return new PasswordValidationService_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        password_min_length = resources_.getInteger(R.integer.password_min_length);
        password_max_length = resources_.getInteger(R.integer.password_max_length);
        tooLongValidationService = InputLengthValidationService_.getInstance_(context_);
        tooShortValidationService = InputLengthValidationService_.getInstance_(context_);
        init();
    }

    /**
     * Rereads both lengths and replaces both length services with new instances.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
