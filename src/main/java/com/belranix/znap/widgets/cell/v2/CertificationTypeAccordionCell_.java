/*
 * Setup subclass for CertificationTypeAccordionCell that offers only the attribute-set
 * constructor. With its own notifier installed for the duration, init_ reads the natural box color
 * into expandableBoxColor, loads the expandable and checkable delegates, runs init, and registers
 * this view for view-changed callbacks. The first onFinishInflate fires that callback, which calls
 * setLayout. build calls onFinishInflate itself for instances made in code.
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

public final class CertificationTypeAccordionCell_
    extends CertificationTypeAccordionCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CertificationTypeAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CertificationTypeAccordionCell build(Context context, AttributeSet attrs) {
        CertificationTypeAccordionCell_ instance = new CertificationTypeAccordionCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            // The flag is set before notifying, so a later call after build has already run this
            // does not call setLayout again.
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The color is assigned before init runs, so init can already read expandableBoxColor.
        expandableBoxColor = getContext().getResources().getColor(R.color.color_box_natural);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
