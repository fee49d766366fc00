/*
 * Extends DeliveryDateCell so that it inflates cell_delivery_date into itself and binds its info,
 * selection and label views. Each constructor runs init_, which only registers this instance with
 * its own notifier and restores the previous one; no resources are read. The build factories call
 * onFinishInflate, which inflates the layout once and fires onViewChanged.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliveryDateCell_
    extends DeliveryDateCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures inflation happens at most once per instance, even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeliveryDateCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public DeliveryDateCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static DeliveryDateCell build(ZnapListCell.ZnapListCellData data, Context context) {
        DeliveryDateCell_ instance = new DeliveryDateCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_delivery_date, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DeliveryDateCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        DeliveryDateCell_ instance = new DeliveryDateCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cell_delivery_date_info = ((TextView) hasViews.findViewById(R.id.cell_delivery_date_info));
        cell_delivery_date_selected = hasViews.findViewById(R.id.cell_delivery_date_selected);
        // Only binds the views and calls no init, so the date and label keep the layout's contents
        // until setDeliveryDate or setLabel is called.
        cell_delivery_date_label = ((TextView) hasViews.findViewById(R.id.cell_delivery_date_label));
    }

}
