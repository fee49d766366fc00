/*
 * Binds the shipping-tier accordion. Construction keeps the context as the activity when it is an
 * Activity, and a view-change notification stores the ShippingTierAccordionCell found under its
 * id. No click listener is set here.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.ShippingTierAccordionCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShipmentMethodCellBinder_
    extends ShipmentMethodCellBinder
    implements OnViewChangedListener
{

    private Context context_;

    private ShipmentMethodCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static ShipmentMethodCellBinder_ getInstance_(Context context) {
        return new ShipmentMethodCellBinder_(context);
    }

    private void init_() {
        // Attaches to the notifier current at construction or rebind; onViewChanged runs only when
        // that notifier fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("ShipmentMethodCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Repeats init_ for a new context; activity changes only if that context is an Activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the id is absent from the notified views. A view of another type under that id
        // throws ClassCastException.
        shippingTierAccordionCell = ((ShippingTierAccordionCell) hasViews.findViewById(R.id.shippingTierAccordionCell));
    }

}
