/*
 * Constructs a DeliveryOrPickUpChosenCell from layout attributes, attaches the checkable and
 * expandable delegates and runs init() under its own view-change notifier. The first
 * onFinishInflate fires that notifier, and onViewChanged applies setLayout and then initUi, so the
 * icon follows the type held at that moment.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeliveryOrPickUpChosenCell_ extends DeliveryOrPickUpChosenCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DeliveryOrPickUpChosenCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DeliveryOrPickUpChosenCell build(Context context, AttributeSet attrs) {
        DeliveryOrPickUpChosenCell_ instance = new DeliveryOrPickUpChosenCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the layout and icon setup to a single run even if onFinishInflate is
        // called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this cell's notifier so the registration below lands on it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setLayout();
        this.initUi();
    }
}
