/*
 * Hooks ToggleButtonCell into the AndroidAnnotations view lifecycle. The constructor injects the
 * expandable and checkable delegates and registers this view with its own notifier. The first
 * onFinishInflate then triggers onViewChanged, which runs setLayout and then customize. build
 * creates an instance outside XML inflation and calls onFinishInflate itself, so the same setup
 * runs.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToggleButtonCell_ extends ToggleButtonCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures onViewChanged runs only once, even if onFinishInflate is called both by build and
     * later by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToggleButtonCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ToggleButtonCell build(Context context, AttributeSet attrs) {
        ToggleButtonCell_ instance = new ToggleButtonCell_(context, attrs);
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
        // Makes this instance's notifier current so that the registration below targets it; the
        // previous one is restored at the end so nested setups keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setLayout runs before customize, so the data is bound only after the layout step.
        setLayout();
        customize();
    }

}
