/*
 * Binds the delivery-or-pickup block. Construction reads the no-address message from the context's
 * resources and keeps the context as the activity when it is an Activity. On a view-change
 * notification it stores the pickup cell and the address accordion cell, and sends taps on the
 * pickup cell to the inherited onClick(). The accordion cell gets no listener here.
 */
package com.belranix.znap.payment.cellbinder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.belranix.znap.R;
import com.belranix.znap.widgets.cell.v2.AddressAccordionCell;
import com.belranix.znap.widgets.cell.v2.DeliveryOrPickUpChosenCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliveryOrPickUpCellBinder_
    extends DeliveryOrPickUpCellBinder
    implements OnViewChangedListener
{

    private Context context_;

    private DeliveryOrPickUpCellBinder_(Context context) {
        context_ = context;
        init_();
    }

    public static DeliveryOrPickUpCellBinder_ getInstance_(Context context) {
        return new DeliveryOrPickUpCellBinder_(context);
    }

    private void init_() {
        // Attaches to the notifier current at construction or rebind; only that notifier's view
        // changes fill the fields below.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = context_.getResources();
        vsc_cart_no_address = resources_.getString(R.string.vsc_cart_no_address);
        // A non-Activity context leaves activity at its previous value and only logs the warning.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("DeliveryOrPickUpCellBinder_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Repeats init_ for the new context, so vsc_cart_no_address is reloaded from its resources.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pickup_cell = ((DeliveryOrPickUpChosenCell) hasViews.findViewById(R.id.pickup_cell));
        // A missing id leaves the field null, and a view of another type there throws
        // ClassCastException.
        addressAccordionCell = ((AddressAccordionCell) hasViews.findViewById(R.id.addressAccordionCell));
        {
            View view = hasViews.findViewById(R.id.pickup_cell);
            // Without a pickup_cell among the views no listener is set, so nothing reaches
            // onClick().
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DeliveryOrPickUpCellBinder_.this.onClick();
                    }

                });
            }
        }
    }

}
