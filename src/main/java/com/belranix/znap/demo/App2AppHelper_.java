/*
 * Makes a new helper on every getInstance_ call. init_ copies the given context into the inherited
 * context field, and rebind repeats that for a new context.
 */
package com.belranix.znap.demo;

import android.content.Context;

public final class App2AppHelper_
    extends App2AppHelper
{

    private Context context_;

    private App2AppHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static App2AppHelper_ getInstance_(Context context) {
        return new App2AppHelper_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
