/*
 * Builds a new MasterHelperImpl on each getInstance_ call and sets its activity field when the
 * context is an Activity; rebind swaps the context and repeats that check.
 */
package com.belranix.znap.core.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class MasterHelperImpl_
    extends MasterHelperImpl
{

    private Context context_;

    private MasterHelperImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static MasterHelperImpl_ getInstance_(Context context) {
        return new MasterHelperImpl_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // activity is left as it was, so after a rebind to a non-Activity it keeps the earlier
            // one.
            Log.w("MasterHelperImpl_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
