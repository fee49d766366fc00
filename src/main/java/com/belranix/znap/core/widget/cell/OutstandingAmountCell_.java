/*
 * Extends OutstandingAmountCell to load its label string, inflate cell_outstanding_amount and bind
 * the two text views. The constructors load the string and register the instance on its own
 * notifier. onFinishInflate, called from build or the framework, inflates once and fires the
 * notifier, so onViewChanged binds the views and runs init, which shows the amount.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OutstandingAmountCell_
    extends OutstandingAmountCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and binding run only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OutstandingAmountCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public OutstandingAmountCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static OutstandingAmountCell build(ZnapListCell.ZnapListCellData data, Context context) {
        OutstandingAmountCell_ instance = new OutstandingAmountCell_(data, context);
        // Needed because a view made in code does not get onFinishInflate from the framework.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_outstanding_amount, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call uses the current notifier, so this instance's notifier is
        // swapped in and the previous one restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The label is loaded here, before onFinishInflate, because updateUi writes it into
        // tv_label.
        Resources resources_ = getContext().getResources();
        payment_breakdown_outstanding = resources_.getString(R.string.payment_breakdown_outstanding);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OutstandingAmountCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        OutstandingAmountCell_ instance = new OutstandingAmountCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_amount = ((TextView) hasViews.findViewById(R.id.tv_amount));
        tv_label = ((TextView) hasViews.findViewById(R.id.tv_label));
        init();
    }

}
