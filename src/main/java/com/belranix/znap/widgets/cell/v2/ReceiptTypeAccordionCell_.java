/*
 * Subclass of ReceiptTypeAccordionCell that sets the expandable box color and the checkable and
 * expandable delegates in its constructor before the parent's init(). It registers for
 * view-changed events, and the first onFinishInflate runs setLayout.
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

public final class ReceiptTypeAccordionCell_ extends ReceiptTypeAccordionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the view-changed notification, and so setLayout, happens only on the first
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReceiptTypeAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Code-created instances get onFinishInflate called here, matching what XML inflation would
     * do.
     */
    public static ReceiptTypeAccordionCell build(Context context, AttributeSet attrs) {
        ReceiptTypeAccordionCell_ instance = new ReceiptTypeAccordionCell_(context, attrs);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The box color is set before the parent's init(), so it is in place by the time init()
        // and setLayout run.
        this.expandableBoxColor = this.getContext().getResources().getColor(R.color.color_box_natural);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Puts back the notifier that was current before this constructor swapped in its own.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
