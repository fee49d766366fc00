/*
 * Creates a QuantitySelector whose context field is set from the given context; each getInstance_
 * call builds a new object.
 */
package com.belranix.znap.util;

import android.content.Context;

public final class QuantitySelector_
    extends QuantitySelector
{

    private Context context_;

    private QuantitySelector_(Context context) {
        context_ = context;
        init_();
    }

    public static QuantitySelector_ getInstance_(Context context) {
        return new QuantitySelector_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the stored context and copies it into context again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
