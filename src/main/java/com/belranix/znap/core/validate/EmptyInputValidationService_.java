/*
 * Concrete subclass whose init_ gives each instance a delegate from ValidationServiceImpl_ and its
 * own InputLengthValidationService_, since that getInstance_ creates a new object on every call.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class EmptyInputValidationService_
        extends EmptyInputValidationService {

    private Context context_;

    private EmptyInputValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static EmptyInputValidationService_ getInstance_(Context context) {
        return new EmptyInputValidationService_(context);
    }

    private void init_() {
        serviceDelegate = ValidationServiceImpl_.getInstance_(context_);
        lengthValidationService = InputLengthValidationService_.getInstance_(context_);
    }

    /**
     * Re-running init_ replaces both helpers for the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
