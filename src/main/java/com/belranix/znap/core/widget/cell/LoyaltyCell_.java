/*
 * Inflates cell_loyalty into a LoyaltyCell, binds the two point TextViews and calls updateUI. Each
 * constructor registers the instance on its own notifier; build then calls onFinishInflate, which
 * inflates once and fires the notifier so onViewChanged runs.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyCell_
    extends LoyaltyCell
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyCell_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public LoyaltyCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself so a cell made in code is inflated and bound before it is
     * returned.
     */
    public static LoyaltyCell build(Context context, AttributeSet attrs) {
        LoyaltyCell_ instance = new LoyaltyCell_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // Guards inflation so a repeated onFinishInflate call does not add the layout's views
        // again or rerun updateUI.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_loyalty, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current only while registering the listener, then
        // restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoyaltyCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        LoyaltyCell_ instance = new LoyaltyCell_(data, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Both TextViews must be bound before updateUI, which sets the label colour and the point text
     * on them.
     */
    public void onViewChanged(HasViews hasViews) {
        mLabelLoyaltyPoint = ((TextView) hasViews.findViewById(R.id.mLabelLoyaltyPoint));
        mLoyaltyPoint = ((TextView) hasViews.findViewById(R.id.mLoyaltyPoint));
        updateUI();
    }
}
