/*
 * Extends MerchantAmountCell to inflate cell_merchant_amount and bind its three text views. Each
 * constructor registers the instance on its own notifier; onFinishInflate, called by build or by
 * the framework after XML inflation, inflates once and fires that notifier. The notifier reaches
 * onViewChanged, where the fields are looked up before the parent's init runs.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantAmountCell_
    extends MerchantAmountCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and binding happen once, even when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MerchantAmountCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public MerchantAmountCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public static MerchantAmountCell build(ZnapListCell.ZnapListCellData data, Context context) {
        MerchantAmountCell_ instance = new MerchantAmountCell_(data, context);
        // A view built in code never gets onFinishInflate from the framework, so the factory calls
        // it itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_merchant_amount, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call targets the current notifier, so this instance's notifier is
        // swapped in and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MerchantAmountCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        MerchantAmountCell_ instance = new MerchantAmountCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cell_merchant_amount_name = ((TextView) hasViews.findViewById(R.id.cell_merchant_amount_name));
        cell_merchant_amount_info = ((TextView) hasViews.findViewById(R.id.cell_merchant_amount_info));
        cell_merchant_amount_text = ((TextView) hasViews.findViewById(R.id.cell_merchant_amount_text));
        init();
    }

}
