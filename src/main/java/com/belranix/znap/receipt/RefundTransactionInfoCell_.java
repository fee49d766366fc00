/*
 * Extends RefundTransactionInfoCell with the AndroidAnnotations view lifecycle. The constructors
 * run init_, which installs the checkable and expandable delegates, calls init() and registers
 * this view for view-changed callbacks. The first onFinishInflate fires onViewChanged, which runs
 * only setLayout, before the superclass's onFinishInflate.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefundTransactionInfoCell_
    extends RefundTransactionInfoCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the view-changed notification, and therefore setLayout, fires only once, even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RefundTransactionInfoCell_(Context context) {
        super(context);
        init_();
    }

    public RefundTransactionInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For instances made in code: calling onFinishInflate here runs setLayout before the view is
     * returned, as inflation from XML would.
     */
    public static RefundTransactionInfoCell build(Context context, AttributeSet attrs) {
        RefundTransactionInfoCell_ instance = new RefundTransactionInfoCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier while registering, then puts the previous one back, so the
     * registration goes to this view's notifier only. Here the checkable delegate is set before
     * the expandable one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RefundTransactionInfoCell build(Context context) {
        RefundTransactionInfoCell_ instance = new RefundTransactionInfoCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs only setLayout. There is no customize step here, unlike PuiInfoCell_.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
