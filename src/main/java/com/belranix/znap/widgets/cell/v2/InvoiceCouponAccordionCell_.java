/*
 * Completes InvoiceCouponAccordionCell's setup. Construction sets the expandable box colour and
 * the delegates, runs init and registers the view with its own notifier. The first onFinishInflate
 * then notifies the view, so setLayout runs.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoiceCouponAccordionCell_ extends InvoiceCouponAccordionCell implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InvoiceCouponAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creating the cell in code, where no inflation calls onFinishInflate, so build calls it.
     */
    public static InvoiceCouponAccordionCell build(Context context, AttributeSet attrs) {
        InvoiceCouponAccordionCell_ instance_ = new InvoiceCouponAccordionCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The colour and both delegates are assigned before init, so they are in place when it
        // runs.
        expandableBoxColor = getContext().getResources().getColor(R.color.color_box_natural);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only setLayout runs here; unlike the input cell, no view field is looked up.
        setLayout();

    }
}
