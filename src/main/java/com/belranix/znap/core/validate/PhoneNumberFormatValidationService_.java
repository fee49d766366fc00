/*
 * Gives PhoneNumberFormatValidationService its message delegate: the constructor and rebind each
 * assign a new ValidationServiceImpl_, so rebinding after create() loses the message it set.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class PhoneNumberFormatValidationService_
    extends PhoneNumberFormatValidationService
{

    private Context context_;

    private PhoneNumberFormatValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static PhoneNumberFormatValidationService_ getInstance_(Context context) {
        return new PhoneNumberFormatValidationService_(context);
    }

    private void init_() {
        serviceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
