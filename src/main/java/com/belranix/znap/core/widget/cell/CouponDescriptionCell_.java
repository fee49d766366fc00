/*
 * Extends CouponDescriptionCell so that it inflates cell_coupon_desc into itself, binds the card
 * layout, the valid-until view and the description view, and loads the validity prefix string.
 * Each constructor runs init_, which sets this instance's notifier as current, registers itself as
 * the listener, reads the string, and then restores the notifier it replaced. The build factories
 * call onFinishInflate, which inflates the layout once and notifies the listener. onViewChanged
 * then finds the three views and calls init, which at that point can format the date with the
 * prefix.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponDescriptionCell_
    extends CouponDescriptionCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops onFinishInflate from inflating a second copy of the layout into this view when it is
     * called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponDescriptionCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public CouponDescriptionCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static CouponDescriptionCell build(ZnapListCell.ZnapListCellData data, Context context) {
        CouponDescriptionCell_ instance = new CouponDescriptionCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_coupon_desc, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this .getContext().getResources();
        // The pattern is read in the constructor, before inflation, so it is in place when init
        // formats the validity date.
        panel_catalogue_home_coupon_validity_prefix = resources_.getString(R.string.panel_catalogue_home_coupon_validity_prefix);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CouponDescriptionCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        CouponDescriptionCell_ instance = new CouponDescriptionCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layout_card = ((LinearLayout) hasViews.findViewById(R.id.layout_card));
        txt_valid_until = ((TextView) hasViews.findViewById(R.id.txt_valid_until));
        txt_description = ((TextView) hasViews.findViewById(R.id.txt_description));
        init();
    }

}
