/*
 * Creates a PowaQrHandler and fills its injected fields from a Context: the invalid-product
 * message from resources, the activity when the context is an Activity, and the helper instance.
 * Each getInstance_ call builds a new handler, and rebind reruns the same setup for another
 * context. A non-Activity context leaves activity as it was, null on first setup.
 */
package com.belranix.znap.scan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.helpers.PmaMasterHelperImpl_;

public final class PowaQrHandler_
        extends PowaQrHandler {

    private Context context_;

    private PowaQrHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static PowaQrHandler_ getInstance_(Context context) {
        return new PowaQrHandler_(context);
    }

    private void init_() {
        error_product_invalid = context_.getResources().getString(R.string.error_product_invalid);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("PowaQrHandler_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
        pmaHelper = PmaMasterHelperImpl_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
