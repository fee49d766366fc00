/*
 * Wires ProductVariantCell into AndroidAnnotations. Each constructor sets the expandable and
 * checkable delegates, calls init() and registers for view-change notification while this cell's
 * own notifier is installed. The first onFinishInflate fires that notifier once, and onViewChanged
 * answers by calling setLayout(); later calls go straight to the parent's onFinishInflate. The two
 * build() factories run onFinishInflate themselves, so a cell created in code is laid out like one
 * inflated from XML.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductVariantCell_
    extends ProductVariantCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProductVariantCell_(Context context) {
        super(context);
        init_();
    }

    public ProductVariantCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ProductVariantCell build(Context context) {
        ProductVariantCell_ instance = new ProductVariantCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ProductVariantCell build(Context context, AttributeSet attrs) {
        ProductVariantCell_ instance = new ProductVariantCell_(context, attrs);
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

    /**
     * The previous notifier is restored at the end, so notifications meant for an enclosing view
     * are not captured by this cell.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
