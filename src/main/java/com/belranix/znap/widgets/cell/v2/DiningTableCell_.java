/*
 * Creates DiningTableCell instances and wires them: it reads the white box color from resources,
 * attaches the checkable and expandable delegates, runs init() and registers the cell for
 * view-change notification. On the first onFinishInflate, onViewChanged applies setLayout and then
 * initUIComponents, which finds both text views and sets the header.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiningTableCell_ extends DiningTableCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiningTableCell_(Context context) {
        super(context);
        init_();
    }

    public DiningTableCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a cell built in code is not inflated; without it,
     * header and value would stay null.
     */
    public static DiningTableCell build(Context context) {
        DiningTableCell_ instance = new DiningTableCell_(context);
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
        // During the swap, registration targets this cell's notifier; the earlier notifier is
        // restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The field holds zero until this line, and applyBackgroundColor reads it.
        this.backgroundColor = this.getContext().getResources().getColor(R.color.color_box_white);
        this.checkableDelegate = CheckableImpl_.getInstance_(this.getContext());
        this.expandableDelegate = ExpandableImpl_.getInstance_(this.getContext());
        this.init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DiningTableCell build(Context context, AttributeSet attrs) {
        DiningTableCell_ instance = new DiningTableCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.setLayout();
        this.initUIComponents();
    }
}
