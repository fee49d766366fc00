/*
 * Creates a PopupFactory tied to a context and fills its mActivity from that context when it is an
 * Activity; each getInstance_ call builds a new object.
 */
package com.belranix.znap.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class PopupFactory_
    extends PopupFactory
{

    private Context context_;

    private PopupFactory_(Context context) {
        context_ = context;
        init_();
    }

    public static PopupFactory_ getInstance_(Context context) {
        return new PopupFactory_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("PopupFactory_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Points this object at another context, running the same Activity check.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
