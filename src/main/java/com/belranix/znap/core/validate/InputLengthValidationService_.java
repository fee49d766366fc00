/*
 * Concrete subclass whose getInstance_ builds a new instance per call; init_ fills serviceDelegate
 * and leaves the mask and limit unset until a caller supplies them.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class InputLengthValidationService_
        extends InputLengthValidationService {

    private Context context_;

    private InputLengthValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static InputLengthValidationService_ getInstance_(Context context) {
        return new InputLengthValidationService_(context);
    }

    private void init_() {
        serviceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    /**
     * Only the delegate is replaced; the mask and limit are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
