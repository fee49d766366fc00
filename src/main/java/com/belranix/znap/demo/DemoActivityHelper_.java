/*
 * Builds a DemoActivityHelper from a context and wires in its BigBitmapManager. Each getInstance_
 * call returns a new object, and rebind swaps the context and fetches the manager again.
 */
package com.belranix.znap.demo;

import android.content.Context;

import com.belranix.znap.camelot.BigBitmapManager_;

public final class DemoActivityHelper_
        extends DemoActivityHelper {

    private Context context_;

    private DemoActivityHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static DemoActivityHelper_ getInstance_(Context context) {
        return new DemoActivityHelper_(context);
    }

    private void init_() {
        bmManager = BigBitmapManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
