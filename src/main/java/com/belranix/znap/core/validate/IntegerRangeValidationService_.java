/*
 * Concrete subclass in which each getInstance_ call creates a new instance whose init_ sets
 * validationServiceDelegate from ValidationServiceImpl_.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class IntegerRangeValidationService_
        extends IntegerRangeValidationService {

    private Context context_;

    private IntegerRangeValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static IntegerRangeValidationService_ getInstance_(Context context) {
        return new IntegerRangeValidationService_(context);
    }

    private void init_() {
        validationServiceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    /**
     * Re-running init_ replaces only the delegate; the bounds set earlier are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
