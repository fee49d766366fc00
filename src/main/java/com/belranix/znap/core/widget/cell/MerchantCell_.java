/*
 * Extends MerchantCell to bind its views and inject BitmapManager. Unlike the other cells,
 * onFinishInflate inflates nothing, since the MerchantCell constructor has already inflated the
 * full or thin layout. It only fires the notifier, reaching onViewChanged, which looks up the
 * views and runs updateUI.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantCell_
    extends MerchantCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps view binding and updateUI to the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MerchantCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MerchantCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public MerchantCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static MerchantCell build(Context context, AttributeSet attrs) {
        MerchantCell_ instance = new MerchantCell_(context, attrs);
        // Called here because a view made in code does not get onFinishInflate from the framework.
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
     * Runs after the super constructor's inflation but before any onFinishInflate, so
     * mBitmapManager is set by the time updateUI asks it for the logo.
     */
    private void init_() {
        // Registering goes to the current static notifier, so this instance's notifier is swapped
        // in and the previous one put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mBitmapManager = BitmapManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MerchantCell build(ZnapListCell.ZnapListCellData data, Context context) {
        MerchantCell_ instance = new MerchantCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public static MerchantCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        MerchantCell_ instance = new MerchantCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLogo = ((ImageView) hasViews.findViewById(R.id.mLogo));
        cell_merchant_info = ((TextView) hasViews.findViewById(R.id.cell_merchant_info));
        cell_merchant_name = ((TextView) hasViews.findViewById(R.id.cell_merchant_name));
        mLogoFiller = hasViews.findViewById(R.id.mLogoFiller);
        // updateUI needs all four fields above, so it runs last.
        updateUI();
    }

}
