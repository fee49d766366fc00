/*
 * Supplies PatternValidationService with its message delegate: the constructor creates a fresh
 * ValidationServiceImpl_, and rebind swaps the context and replaces that delegate, dropping any
 * stored failure message.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class PatternValidationService_
    extends PatternValidationService
{

    private Context context_;

    private PatternValidationService_(Context context) {
        context_ = context;
        init_();
    }

    public static PatternValidationService_ getInstance_(Context context) {
        return new PatternValidationService_(context);
    }

    private void init_() {
        serviceDelegate = ValidationServiceImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
