/*
 * Builds a CobrandResourceManager bound to a Context: the constructor and rebind both store the
 * context, copy it into the inherited context field, then run the base class's init, so init
 * always sees the current context.
 */
package com.belranix.znap.service;

import android.content.Context;

public final class CobrandResourceManager_
    extends CobrandResourceManager
{

    private Context context_;

    private CobrandResourceManager_(Context context) {
        context_ = context;
        init_();
    }

    public static CobrandResourceManager_ getInstance_(Context context) {
        return new CobrandResourceManager_(context);
    }

    private void init_() {
        context = context_;
        init();
    }

    /**
     * Setting the context again also runs init again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
