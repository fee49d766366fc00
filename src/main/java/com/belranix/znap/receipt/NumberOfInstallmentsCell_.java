/*
 * Sets up NumberOfInstallmentsCell in full. Its constructor creates the expandable and checkable
 * helpers, and the first onFinishInflate calls setLayout and then customize. build returns a ready
 * cell made in code by calling onFinishInflate itself.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NumberOfInstallmentsCell_ extends NumberOfInstallmentsCell implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second setLayout and customize pass when onFinishInflate is called more
     * than once, for example by build and again later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public NumberOfInstallmentsCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static NumberOfInstallmentsCell build(Context context, AttributeSet attrs) {
        NumberOfInstallmentsCell_ instance = new NumberOfInstallmentsCell_(context, attrs);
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
        // Swaps in this cell's notifier so that the listener registration below targets it.
        // Restoring the previous notifier afterwards leaves outer views untouched.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
