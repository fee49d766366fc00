/*
 * Subclass that completes the product row: its constructors load the per-weight label string, and
 * onFinishInflate inflates the row layout into this view and then triggers onViewChanged, which
 * binds the text views and fills them through initUi. The build methods construct the row and
 * immediately call onFinishInflate, so a row created from code is populated before it is returned.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.widget.TextView;

import com.belranix.mobile.rs.type.MeasurementUnitType;
import com.belranix.znap.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShippingTierProductItem_
    extends ShippingTierProductItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated and bound once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShippingTierProductItem_(Context context) {
        super(context);
        init_();
    }

    public ShippingTierProductItem_(MeasurementUnitType measurementUnitType, TableRowInfo tr, Context context) {
        super(measurementUnitType, tr, context);
        init_();
    }

    public static ShippingTierProductItem build(Context context) {
        ShippingTierProductItem_ instance = new ShippingTierProductItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.widget_shipping_tier_product_type_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this row on its own notifier by making it current briefly and then restoring
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        panel_shippingrate_label_per_weight_item = getContext().getResources().getString(R.string.panel_shippingrate_label_per_weight_item);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The report view calls this once per TableRowInfo; the row data must be non-null, since
     * initUi reads it during this call.
     */
    public static ShippingTierProductItem build(MeasurementUnitType measurementUnitType, TableRowInfo tr, Context context) {
        ShippingTierProductItem_ instance = new ShippingTierProductItem_(measurementUnitType, tr, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mPerUnit = ((TextView) hasViews.findViewById(R.id.mPerUnit));
        mPerShipment = ((TextView) hasViews.findViewById(R.id.mPerShipment));
        mName = ((TextView) hasViews.findViewById(R.id.mName));
        initUi();
    }

}
