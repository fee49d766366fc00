/*
 * Concrete subclass whose init_ gives each instance two separate InputLengthValidationService_
 * objects, so the minimum and maximum limits do not overwrite each other.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class PasscodeValidationService_
        extends PasscodeValidationService {

    private Context context_;

    private PasscodeValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static PasscodeValidationService_ getInstance_(Context context) {
        return new PasscodeValidationService_(context);
    }

    private void init_() {
        tooLongValidationService = InputLengthValidationService_.getInstance_(context_);
        tooShortValidationService = InputLengthValidationService_.getInstance_(context_);

        validationServiceDelegate = ValidationServiceImpl_.getInstance_(context_);
        // Called last because init() configures the two helpers created just above.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
