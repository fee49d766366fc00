/*
 * Finishes setting up AttributeCellForAccordionList at construction. It attaches checkable and
 * expandable delegates, runs init once and registers for a view-changed callback while a private
 * notifier is current, then restores the previous notifier. The first onFinishInflate, called
 * directly by build, fires that callback, which only calls setLayout.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttributeCellForAccordionList_
        extends AttributeCellForAccordionList
        implements HasViews, OnViewChangedListener
{
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AttributeCellForAccordionList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AttributeCellForAccordionList build(Context context, AttributeSet attrs) {
        AttributeCellForAccordionList_ instance = new AttributeCellForAccordionList_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Sends the view-changed notice only once, even if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below attaches to it; the old
        // notifier comes back at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = (CheckableImpl_.getInstance_(getContext()));
        expandableDelegate = (ExpandableImpl_.getInstance_(getContext()));
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike AmountAdjustCell_, this only applies the layout; init has already run in init_.
        setLayout();
    }
}
