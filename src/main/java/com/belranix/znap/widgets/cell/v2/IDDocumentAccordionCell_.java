/*
 * Subclass of IDDocumentAccordionCell that sets the expandable box color and the checkable and
 * expandable delegates before init(). It runs setLayout once the view finishes inflating. Only the
 * attribute-set constructor and its build method exist.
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

public final class IDDocumentAccordionCell_
    extends IDDocumentAccordionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents the view-changed notification from being sent twice when both build and an inflater
     * call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IDDocumentAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static IDDocumentAccordionCell build(Context context, AttributeSet attrs) {
        IDDocumentAccordionCell_ instance = new IDDocumentAccordionCell_(context, attrs);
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
        // Makes this instance's notifier current so the registration below reaches it, restoring
        // the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Set before the delegates and init(), so the natural box color is already in place when
        // init() runs.
        expandableBoxColor = getContext().getResources().getColor(R.color.color_box_natural);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
