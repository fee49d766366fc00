/*
 * Sets up a BasketItemCell through AndroidAnnotations. After the superclass constructor, init_
 * loads the pretax price label string and the expandable and checkable delegates, calls init, and
 * registers this view for view-changed callbacks. The first onFinishInflate fires that callback,
 * which calls setLayout, and the alreadyInflated_ flag stops it from firing again. The build
 * factories construct an instance and call onFinishInflate themselves, for cells created in code
 * rather than inflated from XML.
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

public final class BasketItemCell_
    extends BasketItemCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BasketItemCell_(Context context) {
        super(context);
        init_();
    }

    public BasketItemCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BasketItemCell build(Context context) {
        BasketItemCell_ instance = new BasketItemCell_(context);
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
        // The instance's own notifier is swapped in for setup and the previous one restored at the
        // end, so the listener registration in between lands on this view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        vsvsc_product_pretaxprice = getContext().getResources().getString(R.string.vsvsc_product_pretaxprice);
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BasketItemCell build(Context context, AttributeSet attrs) {
        BasketItemCell_ instance = new BasketItemCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
