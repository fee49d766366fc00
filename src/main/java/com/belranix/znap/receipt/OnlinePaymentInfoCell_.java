/*
 * Sets up OnlinePaymentInfoCell in full, with two constructors and a matching build factory for
 * each, with and without attributes. Each constructor creates the checkable and expandable helpers
 * under this cell's own notifier. The first onFinishInflate runs setLayout and then customize, and
 * build calls onFinishInflate itself so a cell made in code is fully set up.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlinePaymentInfoCell_ extends OnlinePaymentInfoCell implements HasViews, OnViewChangedListener {

    /**
     * Limits the setLayout and customize pass to one run per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public OnlinePaymentInfoCell_(Context context) {
        super(context);
        init_();
    }

    public OnlinePaymentInfoCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Factory for code without an attribute set; attrs becomes null through the one-argument
     * constructor.
     */
    public static OnlinePaymentInfoCell build(Context context) {
        OnlinePaymentInfoCell_ instance = new OnlinePaymentInfoCell_(context);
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
        // This cell's notifier is current only while init and the listener registration run.
        // Restoring the previous notifier keeps other views' registrations out of it.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static OnlinePaymentInfoCell build(Context context, AttributeSet attrs) {
        OnlinePaymentInfoCell_ instance = new OnlinePaymentInfoCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // customize runs after setLayout, so the separator and background apply to the laid-out
        // cell.
        setLayout();
        customize();
    }

}
