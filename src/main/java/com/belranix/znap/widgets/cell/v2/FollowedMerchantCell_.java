/*
 * Subclass of FollowedMerchantCell that wires in its checkable and expandable delegates and runs
 * init() during construction. It then registers itself for a one-time view-ready notice. The first
 * onFinishInflate sends that notice, which calls setLayout. build() constructs the cell and calls
 * onFinishInflate straight away, so a cell made in code is laid out just like one inflated from
 * XML.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injects the delegates and runs setLayout once the view is finished. Use build() in code.
 */
public final class FollowedMerchantCell_
    extends FollowedMerchantCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the notice, and so setLayout, fires only on the first onFinishInflate, even if it
     * is called again later.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier that collects the listeners registered while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FollowedMerchantCell_(Context context) {
        super(context);
        init_();
    }

    public FollowedMerchantCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FollowedMerchantCell build(Context context) {
        FollowedMerchantCell_ instance = new FollowedMerchantCell_(context);
        // A view constructed in code is never inflated, so without this call setLayout would never
        // run.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs on every call, after setLayout on the first one.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's, so the registration below
        // lands here; restoring the previous one afterwards keeps other views' registrations
        // separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        // Runs after both delegates are assigned, so init() can use them.
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FollowedMerchantCell build(Context context, AttributeSet attrs) {
        FollowedMerchantCell_ instance = new FollowedMerchantCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
