/*
 * Wraps SearchFilterCell so that its delegates are injected and its layout is set up in a fixed
 * order. The constructor runs init_, which fills checkableDelegate and expandableDelegate before
 * calling init. The first onFinishInflate then notifies this cell, which registered itself as the
 * listener, and its onViewChanged runs setLayout and initCell before the parent's onFinishInflate.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFilterCell_ extends com.belranix.znap.transactionhistory.SearchFilterCell
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the notification so setLayout and initCell run at most once, even if onFinishInflate
     * is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchFilterCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static com.belranix.znap.transactionhistory.SearchFilterCell build(Context context, AttributeSet attrs) {
        SearchFilterCell_ instance_ = new SearchFilterCell_(context, attrs);
        // Called by hand because a cell built in code is not inflated, so the framework would not
        // call it.
        instance_.onFinishInflate();
        return instance_;
    }

    @SuppressWarnings("unused")
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
        initCell();
    }
}
