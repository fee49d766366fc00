/*
 * Builds a CouponAvailableServiceImpl whose inherited activity field is filled from the Context
 * only when that Context is an Activity; getInstance_ returns a new instance on each call, and
 * rebind repeats the binding with another Context.
 */
package com.belranix.znap.service.coupon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class CouponAvailableServiceImpl_
    extends CouponAvailableServiceImpl
{

    private Context context_;

    private CouponAvailableServiceImpl_(Context context) {
        context_ = context;
        init_();
    }

    public static CouponAvailableServiceImpl_ getInstance_(Context context) {
        return new CouponAvailableServiceImpl_(context);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            // Any other Context leaves activity unchanged and only logs a warning.
            Log.w("CouponAvailableServiceImpl_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
