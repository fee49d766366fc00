/*
 * Finishes setting up AmountAdjustCell at construction. It loads the label strings, attaches
 * checkable and expandable delegates and runs init. On the first onFinishInflate it fires
 * onViewChanged, which runs setLayout and then init again. The build factories construct the view
 * and trigger that callback in one step. A private notifier is made current during setup so this
 * view registers with it, and the previous notifier is restored afterwards.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AmountAdjustCell_
        extends AmountAdjustCell
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the view-changed notice fires once, even if onFinishInflate runs both from build
     * and later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AmountAdjustCell_(PowaCellData cellData, Context context) {
        super(cellData, context);
        init_();
    }

    public AmountAdjustCell_(PowaCellData cellData, Context context, AttributeSet attrs) {
        super(cellData, context, attrs);
        init_();
    }

    public static AmountAdjustCell build(PowaCellData cellData, Context context) {
        AmountAdjustCell_ instance = new AmountAdjustCell_(cellData, context);
        // Fires the inflation callback at once, so a cell built in code gets its layout straight
        // away.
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

    private void init_() {
        // Makes this instance's notifier current so the registration below attaches to it; the old
        // notifier comes back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        {
            // The strings must be loaded before init, because init binds data and updateUi reads
            // the original-amount label.
            payment_breakdown_previousoverdue = resources_.getString(R.string.payment_breakdown_previousoverdue);
            payment_breakdown_earlybird = resources_.getString(R.string.payment_breakdown_earlybird);
            payment_breakdown_discount = resources_.getString(R.string.payment_breakdown_discount);
            payment_breakdown_rebate = resources_.getString(R.string.payment_breakdown_rebate);
            payment_breakdown_tax = resources_.getString(R.string.payment_breakdown_tax);
            payment_breakdown_originalamt = resources_.getString(R.string.payment_breakdown_originalamt);
            payment_breakdown_overdue = resources_.getString(R.string.payment_breakdown_overdue);
        }
        checkableDelegate = (CheckableImpl_.getInstance_(getContext()));
        expandableDelegate = (ExpandableImpl_.getInstance_(getContext()));
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AmountAdjustCell build(PowaCellData cellData, Context context, AttributeSet attrs) {
        AmountAdjustCell_ instance = new AmountAdjustCell_(cellData, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setLayout runs before init, and this init is a second bind after the one in init_.
        setLayout();
        init();
    }

}
