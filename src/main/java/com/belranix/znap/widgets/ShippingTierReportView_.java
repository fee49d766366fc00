/*
 * Subclass that completes the report table: it has no layout of its own, so onFinishInflate only
 * notifies this instance, and onViewChanged calls initUi to add the header and product rows. The
 * build methods construct the table and call onFinishInflate at once, so the rows are in place
 * when build returns.
 */
package com.belranix.znap.widgets;

import android.content.Context;

import com.belranix.mobile.rs.type.MeasurementUnitType;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShippingTierReportView_
    extends ShippingTierReportView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the rows from being added a second time, since each initUi call appends rows.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShippingTierReportView_(Context context) {
        super(context);
        init_();
    }

    public ShippingTierReportView_(String shippingTierName, MeasurementUnitType measurementUnitType, List productTypeInfos, Context context, boolean noFeeCalculation) {
        super(shippingTierName, measurementUnitType, productTypeInfos, context, noFeeCalculation);
        init_();
    }

    public static ShippingTierReportView build(Context context) {
        ShippingTierReportView_ instance = new ShippingTierReportView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Only registers this table on its own notifier; there are no resources or views to bind.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The list's items must be TableRowInfo objects, because the base class iterates over them as
     * such.
     */
    public static ShippingTierReportView build(String shippingTierName, MeasurementUnitType measurementUnitType, List productTypeInfos, Context context, boolean noFeeCalculation) {
        ShippingTierReportView_ instance = new ShippingTierReportView_(shippingTierName, measurementUnitType, productTypeInfos, context, noFeeCalculation);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initUi();
    }

}
