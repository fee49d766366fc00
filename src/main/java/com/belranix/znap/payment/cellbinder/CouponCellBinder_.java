/*
 * Subclass that fills CouponCellBinder's injected members. At construction or rebind it registers
 * for view-change notices, loads the coupon header string and takes the context as the root
 * Activity. On each view change it looks up both coupon cells by id; no bind follows, so the
 * caller's bindCell does the drawing.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.CouponCell;
import com.belranix.znap.widgets.cell.v2.InvoiceCouponAccordionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponCellBinder_
        extends CouponCellBinder
        implements OnViewChangedListener {

    private Context context_;

    private CouponCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call; the constructor is private.
     */
    public static CouponCellBinder_ getInstance_(Context context) {
        return new CouponCellBinder_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        panel_product_detail_coupon_header = resources_.getString(R.string.panel_product_detail_coupon_header);
        // When the context is not an Activity, activity is left as it was and a warning is logged.
        // For a new instance that means null, and bindCell's plain-cell path reads it.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("CouponCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Switches to the new context and repeats all of init_, including the listener registration
     * and the string lookup.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field may be null when the layout lacks that id; CouponCellBinder checks both
        // before using them.
        coupon_cell = (CouponCell) hasViews.findViewById(R.id.coupon_cell);
        invoiceCouponAccordionCell = (InvoiceCouponAccordionCell) hasViews.findViewById(R.id.invoiceCouponAccordionCell);
    }
}
