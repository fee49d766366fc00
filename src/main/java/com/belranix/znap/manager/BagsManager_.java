/*
 * Creates a new BagsManager_ on every getInstance_ call and copies its context into the inherited
 * context field.
 */
package com.belranix.znap.manager;

import android.content.Context;

public final class BagsManager_
    extends BagsManager
{

    private Context context_;

    private BagsManager_(Context context) {
        context_ = context;
        init_();
    }

    public static BagsManager_ getInstance_(Context context) {
        // A new object on each call, so no state is shared between callers.
        return new BagsManager_(context);
    }

    private void init_() {
        context = context_;
    }

    /**
     * Replaces the context and copies it into the inherited field again, so the base class uses
     * the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
