/*
 * Concrete subclass whose getInstance_ returns a new instance on each call; init_ supplies
 * validationServiceDelegate from ValidationServiceImpl_ for the stored Context.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class CreditCardValidationService_
        extends CreditCardValidationService {

    private Context context_;

    private CreditCardValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static CreditCardValidationService_ getInstance_(Context context) {
        return new CreditCardValidationService_(context);
    }

    private void init_() {
        validationServiceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    /**
     * Re-running init_ replaces the delegate for the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
