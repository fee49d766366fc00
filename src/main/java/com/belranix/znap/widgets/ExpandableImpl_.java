/*
 * Subclass of ExpandableImpl that stores a Context. getInstance_ returns a new object on every
 * call, and rebind replaces the stored context.
 */
package com.belranix.znap.widgets;

import android.content.Context;

public final class ExpandableImpl_
        extends ExpandableImpl
{

    private Context context_;

    private ExpandableImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static ExpandableImpl_ getInstance_(Context context) {
        return new ExpandableImpl_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
