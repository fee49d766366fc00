/*
 * Wires ProductPriceWithCouponAccordionCell into AndroidAnnotations. Construction loads the box
 * colour resource and the expandable and checkable delegates, calls init(), and registers this
 * cell for view-change notification. The first onFinishInflate sends that notification once, which
 * reaches setLayout() through onViewChanged, before the normal inflate callback runs. build()
 * creates a cell and runs the same step itself, for cells that are not inflated from XML.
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

public final class ProductPriceWithCouponAccordionCell_
    extends ProductPriceWithCouponAccordionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Flips to true on the first onFinishInflate, so later calls skip the layout notification.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductPriceWithCouponAccordionCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProductPriceWithCouponAccordionCell build(Context context, AttributeSet attrs) {
        ProductPriceWithCouponAccordionCell_ instance = new ProductPriceWithCouponAccordionCell_(context, attrs);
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
        // Installs this cell's notifier while init() runs, so listeners registered during init
        // attach to this cell, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getContext().getResources();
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
