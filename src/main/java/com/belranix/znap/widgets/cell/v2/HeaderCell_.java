/*
 * Subclass of HeaderCell that assigns the checkable and expandable delegates, runs init(), and
 * after inflation runs setLayout followed by initViews. Each of the three constructors has a
 * matching build method, which creates the view in code and calls onFinishInflate itself because
 * no inflater does.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeaderCell_
    extends HeaderCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the notification, and with it setLayout and initViews, runs only once even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HeaderCell_(Context context) {
        super(context);
        init_();
    }

    public HeaderCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HeaderCell_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HeaderCell build(Context context) {
        HeaderCell_ instance = new HeaderCell_(context);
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
        // Listeners registered while this notifier is current go to this instance; the previous
        // notifier is put back afterwards so later registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HeaderCell build(Context context, AttributeSet attrs) {
        HeaderCell_ instance = new HeaderCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HeaderCell build(Context context, AttributeSet attrs, int defStyle) {
        HeaderCell_ instance = new HeaderCell_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
        // Runs after setLayout, so the attribute title and size are applied to the view it looks
        // up.
        initViews();
    }

}
