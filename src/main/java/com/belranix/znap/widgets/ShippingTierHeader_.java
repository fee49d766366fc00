/*
 * Subclass that completes the header row: its constructors load the per-weight label format, and
 * onFinishInflate inflates the row layout into this view and then triggers onViewChanged, which
 * binds the three text views and runs initUi. The two build methods mirror the two constructors
 * and call onFinishInflate themselves, so rows created from code come back filled in.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.widget.TextView;

import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShippingTierHeader_
    extends ShippingTierHeader
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShippingTierHeader_(Context context) {
        super(context);
        init_();
    }

    public ShippingTierHeader_(String shippingTierName, MeasurementUnitType measurementUnitType, Context context, boolean noFeeCalculation) {
        super(shippingTierName, measurementUnitType, context, noFeeCalculation);
        init_();
    }

    public static ShippingTierHeader build(Context context) {
        ShippingTierHeader_ instance = new ShippingTierHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_shipping_tier_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is swapped out only while this row registers itself, so the
        // registration lands on this row's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        panel_shippingrate_label_per_weight_item = getContext().getResources().getString(R.string.panel_shippingrate_label_per_weight_item);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The fields are set in the constructor before onFinishInflate runs, so initUi sees the given
     * name, unit and flag.
     */
    public static ShippingTierHeader build(String shippingTierName, MeasurementUnitType measurementUnitType, Context context, boolean noFeeCalculation) {
        ShippingTierHeader_ instance = new ShippingTierHeader_(shippingTierName, measurementUnitType, context, noFeeCalculation);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initUi reads all three views, so it runs only after every one of them has been found.
        mPerShipment = ((TextView) hasViews.findViewById(R.id.mPerShipment));
        mPerUnit = ((TextView) hasViews.findViewById(R.id.mPerUnit));
        mName = ((TextView) hasViews.findViewById(R.id.mName));
        initUi();
    }

}
