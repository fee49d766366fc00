/*
 * Completes an AllAroundStringCell at construction and runs setLayout once its views are ready.
 * Both constructors call init_, which makes this instance's OnViewChangedNotifier current, fetches
 * the checkable and expandable delegates, runs init(), registers the cell with that notifier and
 * puts the previous notifier back. The first onFinishInflate call fires the notifier, so
 * onViewChanged runs setLayout once, and the build methods make that call for cells created in
 * code.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllAroundStringCell_
    extends AllAroundStringCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AllAroundStringCell_(Context context) {
        super(context);
        init_();
    }

    public AllAroundStringCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AllAroundStringCell build(Context context) {
        AllAroundStringCell_ instance_ = new AllAroundStringCell_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        // registerOnViewChangedListener adds this cell to the current notifier, which at this
        // point is its own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static AllAroundStringCell build(Context context, AttributeSet attrs) {
        AllAroundStringCell_ instance_ = new AllAroundStringCell_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
