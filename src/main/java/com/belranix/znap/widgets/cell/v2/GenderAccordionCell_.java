/*
 * Subclass of GenderAccordionCell that, during construction, loads expandableBoxColor from
 * resources, assigns the checkable and expandable delegates, runs init(), and registers for a
 * one-time view-ready notice. The first onFinishInflate fires that notice, which runs setLayout.
 * build() constructs the cell and calls onFinishInflate at once for cells made in code; only the
 * attribute constructor exists.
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

/**
 * Loads the box color and delegates, then runs setLayout once when the view is first finished.
 */
public final class GenderAccordionCell_
    extends GenderAccordionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Limits the notice and setLayout to the first onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GenderAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static GenderAccordionCell build(Context context, AttributeSet attrs) {
        GenderAccordionCell_ instance = new GenderAccordionCell_(context, attrs);
        // Cells built in code are never inflated, so this call is what triggers setLayout.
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
        // Routes the registration below to this instance's notifier, and the previous notifier is
        // put back once registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Set before init() runs, so init() sees the natural box color.
        this.expandableBoxColor = this.getContext().getResources().getColor(R.color.color_box_natural);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
