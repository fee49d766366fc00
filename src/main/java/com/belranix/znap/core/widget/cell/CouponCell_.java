/*
 * Extends CouponCell so that it inflates cell_coupon into itself, binds the label, name and
 * background views from that layout, and loads two coupon status strings from resources. Each
 * constructor runs init_, which makes this instance's notifier the current one while it registers
 * itself as the listener, and reads the strings before any view exists. The build factories then
 * call onFinishInflate, which inflates the layout once and fires the notifier. That reaches
 * onViewChanged, which looks up the views and only then calls init, so init sees both the strings
 * and the views already set.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponCell_
    extends CouponCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the layout inflate, and the views bind, at most once per instance, even if
     * onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public CouponCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static CouponCell build(ZnapListCell.ZnapListCellData data, Context context) {
        CouponCell_ instance = new CouponCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_coupon, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier it displaced, and the last line of init_ puts that
        // one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this .getContext().getResources();
        payment_coupon_status_coupons = resources_.getString(R.string.payment_coupon_status_coupons);
        payment_coupon_status_none = resources_.getString(R.string.payment_coupon_status_none);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CouponCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        CouponCell_ instance = new CouponCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txt_coupon_label = ((TextView) hasViews.findViewById(R.id.txt_coupon_label));
        txt_coupon_name = ((TextView) hasViews.findViewById(R.id.txt_coupon_name));
        img_bg = ((ImageView) hasViews.findViewById(R.id.img_bg));
        init();
    }

}
