/*
 * Subclass of StockCheckHelper that fills the string fields from the given Context's resources
 * and, when that Context is an Activity, also fills the activity field. getInstance_ always builds
 * a new instance, and rebind repeats the same setup for another Context.
 */
package com.belranix.znap.payment.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;

public final class StockCheckHelper_ extends StockCheckHelper {

    private Context context_;

    private StockCheckHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static StockCheckHelper_ getInstance_(Context context) {
        return new StockCheckHelper_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        copyErrorMyBagOutOfStock = resources_.getString(R.string.error_mybag_out_of_stock);
        copyErrorMyBagItemNotEnoughStock = resources_.getString(R.string.error_mybag_item_not_enough_stock);
        copyErrorBagRemoved = resources_.getString(R.string.error_mybag_item_not_availiable_removed);
        copyBtnOkCap = resources_.getString(R.string.btn_ok_cap);
        copyCartErrorStockCheckSorry = resources_.getString(R.string.vsc_cart_error_stockcheck_sorry);
        copyErrorMyBagItemNotAvailable = resources_.getString(R.string.error_mybag_item_not_availiable);
        // With a non-Activity Context the activity field is not assigned. It keeps its earlier
        // value, which is null on the first setup, and the dialog methods then get no usable
        // Activity.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("StockCheckHelper_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Re-reads every string from the new Context. Because activity is only overwritten for an
     * Activity, a non-Activity context leaves the previous Activity in place.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
