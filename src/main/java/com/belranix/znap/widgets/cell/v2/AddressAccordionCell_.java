/*
 * Prepares AddressAccordionCell for use. Construction loads expandableBoxColor from resources,
 * installs the expandable and checkable delegates, runs init() and registers the instance on its
 * own view-change notifier. The first onFinishInflate fires that notifier, so onViewChanged calls
 * setLayout; build does the same for cells created in code. Only the attribute-set constructor
 * exists, matching the superclass.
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

public final class AddressAccordionCell_
        extends AddressAccordionCell
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = (false);

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        {
            // Assigned before init(), so the box color is already set when init() runs.
            expandableBoxColor = this.getContext().getResources().getColor(R.color.color_box_natural);
        }
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddressAccordionCell build(Context context, AttributeSet attrs) {
        AddressAccordionCell_ instance = new AddressAccordionCell_(context, attrs);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
