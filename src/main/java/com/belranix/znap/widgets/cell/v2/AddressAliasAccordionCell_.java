/*
 * Completes an AddressAliasAccordionCell at construction and runs its setLayout once the views are
 * ready. init_ makes this instance's own OnViewChangedNotifier the current one while it reads the
 * box color, fetches the checkable and expandable delegates and runs init(). It then registers
 * this cell with that notifier and restores whatever notifier was current before. The first
 * onFinishInflate call fires the notifier, which calls onViewChanged and so setLayout, and build
 * makes that call itself for cells created in code.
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

public final class AddressAliasAccordionCell_
    extends AddressAliasAccordionCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddressAliasAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AddressAliasAccordionCell build(Context context, AttributeSet attrs) {
        AddressAliasAccordionCell_ instance_ = new AddressAliasAccordionCell_(context, attrs);
        // Without this call a cell built in code would never run setLayout, since no inflater
        // calls onFinishInflate for it.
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
        expandableBoxColor = getContext().getResources().getColor(R.color.color_box_natural);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
