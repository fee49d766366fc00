/*
 * Concrete PasscodeToggleButtonCell that assigns the expandable and checkable delegates, runs
 * init, and registers for view-change notification while it is constructed. Its first
 * onFinishInflate fires onViewChanged, which runs customize before setLayout. build calls
 * onFinishInflate directly for cells created in code. Only the attribute-set constructor exists,
 * the same as in the superclass.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasscodeToggleButtonCell_ extends PasscodeToggleButtonCell
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures that customize and setLayout run only on the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PasscodeToggleButtonCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PasscodeToggleButtonCell build(Context context, AttributeSet attrs) {
        PasscodeToggleButtonCell_ instance = new PasscodeToggleButtonCell_(context, attrs);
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
        // The instance's notifier is current only while init_ runs, so registration goes to it.
        // The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        customize();
        setLayout();
    }
}
