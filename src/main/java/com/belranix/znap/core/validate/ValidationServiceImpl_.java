/*
 * Context-holding subclass of ValidationServiceImpl: getInstance_ returns a new object on each
 * call, and since init_ does nothing, rebind only replaces the stored context.
 */
package com.belranix.znap.core.validate;

import android.content.Context;

public final class ValidationServiceImpl_
    extends ValidationServiceImpl
{

    private Context context_;

    private ValidationServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static ValidationServiceImpl_ getInstance_(Context context) {
        return new ValidationServiceImpl_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
