/*
 * Subclass of AccordionCell that loads the expandable box colour and the expandable and checkable
 * delegates at construction, then calls setLayout once its views are ready. The build factory
 * covers cells made in code by calling onFinishInflate itself. A flag limits the view-changed
 * notification to the first onFinishInflate call.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccordionCell_
        extends AccordionCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccordionCell_(Context context, AttributeSet attrs, int leftIconId, int headerLayoutId, int contentLayoutId) {
        super(context, attrs, leftIconId, headerLayoutId, contentLayoutId);
        init_();
    }

    /**
     * Calls onFinishInflate directly so setLayout runs for cells that are not inflated from XML.
     */
    public static AccordionCell build(Context context, AttributeSet attrs, int leftIconId, int headerLayoutId, int contentLayoutId) {
        AccordionCell_ instance_ = new AccordionCell_(context, attrs, leftIconId, headerLayoutId, contentLayoutId);
        instance_.onFinishInflate();
        return instance_;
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
        // Swaps in this view's own notifier while init runs and registers the view as a listener,
        // then restores the previous notifier, so notifyViewChanged reaches this instance.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        expandableBoxColor = resources_.getColor(R.color.color_box_natural);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }
}
