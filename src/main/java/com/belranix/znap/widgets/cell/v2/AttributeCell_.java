/*
 * Finishes setting up AttributeCell at construction, with one constructor and one build factory
 * for each parent constructor. Setup attaches expandable and checkable delegates, runs init and
 * registers for a view-changed callback while a private notifier is current, then restores the
 * previous notifier. build calls onFinishInflate at once; its first run fires the callback, which
 * applies setLayout.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttributeCell_ extends AttributeCell
        implements HasViews, OnViewChangedListener {

    /**
     * Sends the view-changed notice only once across repeated onFinishInflate calls.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AttributeCell_(Context context) {
        super(context);
        init_();
    }

    public AttributeCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AttributeCell_(Context context, AttributeSet attrs, int middleBoxLayoutId) {
        super(context, attrs, middleBoxLayoutId);
        init_();
    }

    public static AttributeCell build(Context context) {
        AttributeCell_ instance = new AttributeCell_(context);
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
        // The registration below attaches to this instance's notifier while it is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        expandableDelegate = (ExpandableImpl_.getInstance_(getContext()));
        checkableDelegate = (CheckableImpl_.getInstance_(getContext()));
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AttributeCell build(Context context, AttributeSet attrs) {
        AttributeCell_ instance = new AttributeCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Lets callers pass a custom middle layout id, the same parent constructor
     * AttributeCellForAccordionList uses.
     */
    public static AttributeCell build(Context context, AttributeSet attrs, int middleBoxLayoutId) {
        AttributeCell_ instance = new AttributeCell_(context, attrs, middleBoxLayoutId);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
