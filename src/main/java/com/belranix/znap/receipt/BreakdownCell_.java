/*
 * Wires BreakdownCell's view hooks. init_ installs the checkable and expandable delegates and
 * calls init while this instance's notifier is temporarily active. The first onFinishInflate fires
 * that notifier, which calls back onViewChanged to run setLayout and then customize. The static
 * build methods construct an instance and call onFinishInflate themselves, for cells created in
 * code rather than inflated from a layout.
 */
package com.belranix.znap.receipt;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BreakdownCell_ extends BreakdownCell implements HasViews, OnViewChangedListener {

    /**
     * Ensures the notifier fires only once, even if onFinishInflate is called again, so setLayout
     * and customize are not repeated.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BreakdownCell_(Context context) {
        super(context);
        init_();
    }

    public BreakdownCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BreakdownCell build(Context context) {
        BreakdownCell_ instance = new BreakdownCell_(context);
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
        // The notifier that was previously active is restored afterwards, so that only
        // registrations made during init go to this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BreakdownCell build(Context context, AttributeSet attrs) {
        BreakdownCell_ instance = new BreakdownCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
        customize();
    }

}
