/*
 * A concrete PaymentScheduleCell that, during construction, loads the four pay-date label strings
 * from resources and sets the checkable and expandable delegates. It then runs setLayout and
 * customize on the first onFinishInflate, through the notifier it registers with.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentScheduleCell_ extends PaymentScheduleCell
        implements HasViews, OnViewChangedListener {

    /**
     * Makes setLayout and customize run once per instance, however many times onFinishInflate is
     * called.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PaymentScheduleCell_(Context context) {
        super(context);
        init_();
    }

    public PaymentScheduleCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A cell made in code never goes through XML inflation, so build calls onFinishInflate
     * directly to trigger setLayout and customize.
     */
    public static PaymentScheduleCell build(Context context) {
        PaymentScheduleCell_ instance = new PaymentScheduleCell_(context);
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
        // Its own notifier is active only during construction, so the static registration targets
        // it; restoring the previous notifier leaves an enclosing view's notifier intact.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The label strings are read before init() and before any data can be bound. This is what
        // lets onCellDataChange use them without null checks.
        final Resources resources = getContext().getResources();
        bill_payment_paydate_partial = resources.getString(R.string.bill_payment_paydate_partial);
        bill_payment_paydate_duedate = resources.getString(R.string.bill_payment_paydate_duedate);
        bill_payment_paydate_now = resources.getString(R.string.bill_payment_paydate_now);
        bill_payment_paydate_other = resources.getString(R.string.bill_payment_paydate_other);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static PaymentScheduleCell build(Context context, AttributeSet attrs) {
        PaymentScheduleCell_ instance = new PaymentScheduleCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
