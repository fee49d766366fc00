/*
 * Concrete subclass used by EmailValidationService.create; each getInstance_ call yields a new
 * instance whose init_ wires serviceDelegate.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class EmailValidationService_
        extends EmailValidationService {

    private Context context_;

    private EmailValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static EmailValidationService_ getInstance_(Context context) {
        return new EmailValidationService_(context);
    }

    private void init_() {
        serviceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    /**
     * Re-runs init_ for the new Context and leaves allowEmpty as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
