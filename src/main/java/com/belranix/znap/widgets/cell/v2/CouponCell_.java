/*
 * An AndroidAnnotations view subclass that wires CouponCell. Construction runs init_, which fills
 * the valid-until label, the checkable and expandable delegates and the bitmap manager, then calls
 * init. onFinishInflate later triggers setLayout through the view-changed notifier.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponCell_ extends CouponCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponCell_(Context context) {
        super(context);
        init_();
    }

    public CouponCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Builds a cell from code and calls onFinishInflate by hand, so setLayout still runs without
     * XML inflation.
     */
    public static CouponCell build(Context context) {
        CouponCell_ instance = new CouponCell_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The flag lets the view-changed callback fire at most once per instance, even if
     * onFinishInflate is called again.
     */
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * This instance's notifier is swapped in while init runs so the listener registration lands on
     * it. The previous notifier is restored afterwards so other views keep their own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        coupons_label_valid_until = getContext().getResources().getString(R.string.coupons_label_valid_until);
        checkableDelegate = CheckableImpl_.getInstance_(getContext());
        expandableDelegate = ExpandableImpl_.getInstance_(getContext());
        bitmapManager = BitmapManager_.getInstance_(getContext());
        init();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CouponCell build(Context context, AttributeSet attrs) {
        CouponCell_ instance = new CouponCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Reached through onFinishInflate, so the layout is set once per instance.
     */
    public void onViewChanged(HasViews hasViews) {
        setLayout();
    }

}
