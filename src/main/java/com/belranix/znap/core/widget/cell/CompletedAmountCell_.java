/*
 * Adds inflation and view binding to CompletedAmountCell. The constructors register the cell with
 * a private OnViewChangedNotifier, and build then calls onFinishInflate, which inflates
 * R.layout.cell_completed_amount once and sends the notification. The onViewChanged callback binds
 * the amount text view before calling init.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompletedAmountCell_
        extends CompletedAmountCell
        implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate the layout only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompletedAmountCell_(ZnapListCell.ZnapListCellData data_, Context context) {
        super(data_, context);
        init_();
    }

    public CompletedAmountCell_(ZnapListCell.ZnapListCellData data_, Context context, AttributeSet attrs) {
        super(data_, context, attrs);
        init_();
    }

    /**
     * Inflation is triggered here because creating the cell with new does not call
     * onFinishInflate.
     */
    public static CompletedAmountCell build(ZnapListCell.ZnapListCellData data_, Context context) {
        CompletedAmountCell_ instance = new CompletedAmountCell_(data_, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_completed_amount, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This notifier is made current only long enough for the static register call to attach
        // the cell to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CompletedAmountCell build(ZnapListCell.ZnapListCellData data_, Context context, AttributeSet attrs) {
        CompletedAmountCell_ instance = new CompletedAmountCell_(data_, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews_) {
        cell_completed_amount_text = (TextView) hasViews_.findViewById(R.id.cell_completed_amount_text);
        // Runs after the text view is found, since init writes the formatted amount into it.
        init();
    }

}
