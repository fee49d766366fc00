/*
 * Subclass of CheckableImpl holding a Context; getInstance_ returns a new instance on each call,
 * and rebind replaces the Context and runs the empty init_ again.
 */
package com.belranix.znap.widgets;

import android.content.Context;

public final class CheckableImpl_
    extends CheckableImpl
{

    private Context context_;

    private CheckableImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static CheckableImpl_ getInstance_(Context context) {
        return new CheckableImpl_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }
}
