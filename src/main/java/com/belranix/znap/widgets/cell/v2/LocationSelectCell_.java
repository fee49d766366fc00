/*
 * Subclass that lets AndroidAnnotations set up LocationSelectCell. Its constructors assign the
 * expandable and checkable delegates and call init() while this view's notifier is current, then
 * register for view changes. The first onFinishInflate sends the notification, which runs
 * setLayout. The build factories trigger it for cells created in code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationSelectCell_
    extends LocationSelectCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time notification, so later onFinishInflate calls only reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LocationSelectCell_(Context context) {
        super(context);
        init_();
    }

    public LocationSelectCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A cell made in code is never inflated, so build calls onFinishInflate to run setLayout.
     */
    public static LocationSelectCell build(Context context) {
        LocationSelectCell_ instance = new LocationSelectCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the notifier in and back out, so the registration below targets this view's notifier
     * without disturbing one that was active before.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LocationSelectCell build(Context context, AttributeSet attrs) {
        LocationSelectCell_ instance = new LocationSelectCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs after the first onFinishInflate; nothing is bound by id.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
