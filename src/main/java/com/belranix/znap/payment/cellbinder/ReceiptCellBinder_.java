/*
 * Fills the injected fields of ReceiptCellBinder. init_ registers the instance for view
 * notifications, loads the header string from resources and takes the context as the activity.
 * onViewChanged looks up the receipt type accordion by id. The constructor is private, so
 * getInstance_ is the entry point and returns a new instance each time.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.ReceiptTypeAccordionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptCellBinder_ extends ReceiptCellBinder
        implements OnViewChangedListener {

    private Context context_;

    private ReceiptCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static ReceiptCellBinder_ getInstance_(Context context) {
        return new ReceiptCellBinder_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        panel_product_detail_coupon_header = resources_.getString(R.string.panel_product_detail_coupon_header);
        // A context that is not an Activity leaves activity null and only logs a warning.
        if (context_ instanceof Activity) {
            activity = (Activity) context_;
        } else {
            Log.w("ReceiptCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Swaps the context and reruns init_ in full, including listener registration.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        receiptTypeAccordionCell = (ReceiptTypeAccordionCell) hasViews.findViewById(R.id.receiptTypeAccordionCell);
    }
}
