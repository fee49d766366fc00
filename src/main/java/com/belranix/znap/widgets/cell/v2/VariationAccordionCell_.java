/*
 * Hooks VariationAccordionCell into the AndroidAnnotations view lifecycle. Either constructor sets
 * the expandable box color and injects the checkable and expandable delegates before init. It then
 * registers this view with its own notifier, so the first onFinishInflate triggers onViewChanged,
 * which only calls setLayout. The two build overloads create an instance outside XML inflation and
 * call onFinishInflate themselves, so the same setup runs.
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

public final class VariationAccordionCell_
    extends VariationAccordionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onViewChanged to a single run per instance, even if onFinishInflate is called more
     * than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VariationAccordionCell_(Context context) {
        super(context);
        init_();
    }

    public VariationAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static VariationAccordionCell build(Context context) {
        VariationAccordionCell_ instance = new VariationAccordionCell_(context);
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
        // This instance's notifier is made current for the registration below, and the previous
        // one is restored afterwards so that other views' setups are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Assigned before init, so init can already see the color resource value.
        this.expandableBoxColor = getContext().getResources().getColor(R.color.color_box_natural);
        this.checkableDelegate = CheckableImpl_.getInstance_(getContext());
        this.expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VariationAccordionCell build(Context context, AttributeSet attrs) {
        VariationAccordionCell_ instance = new VariationAccordionCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike ToggleButtonCell_, no customize step follows the layout.
        setLayout();
    }

}
