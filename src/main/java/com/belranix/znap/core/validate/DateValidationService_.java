/*
 * Concrete subclass whose getInstance_ builds a new instance per call; init_ fills serviceDelegate
 * from ValidationServiceImpl_.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class DateValidationService_
        extends DateValidationService {

    /**
     * Separate from the Context that isValid needs, which still has to come through setContext.
     */
    private Context context_;

    private DateValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static DateValidationService_ getInstance_(Context context) {
        return new DateValidationService_(context);
    }

    private void init_() {
        serviceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
