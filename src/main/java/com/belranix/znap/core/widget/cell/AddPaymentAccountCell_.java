/*
 * Subclass that inflates cell_add_payment_account into the cell, binds mCardIconHolder and then
 * calls updateUi. Each constructor registers the instance with its own view-changed notifier.
 * onFinishInflate inflates the layout once and fires that notifier, which reaches onViewChanged.
 * The build factories call onFinishInflate themselves, so a cell built in code is ready when it is
 * returned.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddPaymentAccountCell_
    extends AddPaymentAccountCell
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AddPaymentAccountCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddPaymentAccountCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public AddPaymentAccountCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_add_payment_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register on it, then
        // restores the previous one so other views being set up are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static AddPaymentAccountCell build(Context context, AttributeSet attrs) {
        AddPaymentAccountCell_ instance = new AddPaymentAccountCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddPaymentAccountCell build(ZnapListCell.ZnapListCellData data, Context context) {
        AddPaymentAccountCell_ instance = new AddPaymentAccountCell_(data, context);
        instance.onFinishInflate();
        return instance;
    }

    public static AddPaymentAccountCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        AddPaymentAccountCell_ instance = new AddPaymentAccountCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The holder must be bound before updateUi runs, because updateUi reads it.
        mCardIconHolder = ((LinearLayout) hasViews.findViewById(R.id.mCardIconHolder));
        updateUi();
    }

}
