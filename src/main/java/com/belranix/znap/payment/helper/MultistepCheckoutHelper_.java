/*
 * A concrete MultistepCheckoutHelper built from a Context. It loads the helper's string fields
 * from resources and sets the root activity when the context is an Activity. getInstance_ always
 * returns a new instance, and rebind repeats the same loading for another context.
 */
package com.belranix.znap.payment.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;

public final class MultistepCheckoutHelper_
    extends MultistepCheckoutHelper
{

    private Context context_;

    private MultistepCheckoutHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static MultistepCheckoutHelper_ getInstance_(Context context) {
        return new MultistepCheckoutHelper_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        payment_2step1_mtnc = resources_.getString(R.string.payment_2step1_mtnc);
        payment_3step3_mtnc = resources_.getString(R.string.payment_3step3_mtnc);
        payment_3step1_mtnc_btn_next = resources_.getString(R.string.payment_3step1_mtnc_btn_next);
        payment_2step1_mtnc_btn_confirm_order = resources_.getString(R.string.payment_2step1_mtnc_btn_confirm_order);
        payment_3step1_mtnc_intro = resources_.getString(R.string.payment_3step1_mtnc_intro);
        payment_2step2_mtnc_intro = resources_.getString(R.string.payment_2step2_mtnc_intro);
        payment_1step_mtnc = resources_.getString(R.string.payment_1step_mtnc);
        // With a context that is not an Activity, activity stays unset and only a warning is
        // logged. The amount formatting and the three-step launch both read activity.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("MultistepCheckoutHelper_", ("Due to Context class " + context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
