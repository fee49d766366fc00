/*
 * Subclass that loads the breakdown label strings, inflates cell_amount_adjust into the cell and
 * then runs init. Each constructor reads the strings from resources and registers with the
 * instance's own notifier. onFinishInflate inflates once and fires that notifier, which reaches
 * onViewChanged and so init. The build factories call onFinishInflate, so a cell built in code
 * already has its rows when it is returned.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AmountAdjustCell_
        extends AmountAdjustCell
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is called by build and again by the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static AmountAdjustCell build(ZnapListCellData data, Context context) {
        AmountAdjustCell_ instance = new AmountAdjustCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public AmountAdjustCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_amount_adjust, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public AmountAdjustCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The strings must be loaded in the constructor, because init and updateUi use them as row
        // labels as soon as the views are bound.
        Resources resources_ = this.getContext().getResources();
        payment_breakdown_rebate = resources_.getString(R.string.payment_breakdown_rebate);
        payment_breakdown_earlybird = resources_.getString(R.string.payment_breakdown_earlybird);
        payment_breakdown_previousoverdue = resources_.getString(R.string.payment_breakdown_previousoverdue);
        payment_breakdown_tax = resources_.getString(R.string.payment_breakdown_tax);
        payment_breakdown_originalamt = resources_.getString(R.string.payment_breakdown_originalamt);
        payment_breakdown_overdue = resources_.getString(R.string.payment_breakdown_overdue);
        payment_breakdown_discount = resources_.getString(R.string.payment_breakdown_discount);

        // Registration happens while this instance's notifier is current; restoring the previous
        // one afterwards leaves other views' setup untouched.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AmountAdjustCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        AmountAdjustCell_ instance = new AmountAdjustCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // There are no view fields to bind, so this goes straight to init.
        init();
    }

}
