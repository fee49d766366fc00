/*
 * Adds layout inflation and view binding to CompletedAccountCell. Each constructor registers the
 * cell with a private OnViewChangedNotifier, and a build factory then calls onFinishInflate, which
 * inflates R.layout.cell_completed_account once and fires the notifier. The onViewChanged callback
 * finds the three text views, stores them in the parent's fields, and only then calls init, so
 * init never sees unbound views.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompletedAccountCell_ extends CompletedAccountCell implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate call so that later calls skip inflating a second copy of
     * the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompletedAccountCell_(ZnapListCell.ZnapListCellData data_, Context context) {
        super(data_, context);
        init_();
    }

    public CompletedAccountCell_(ZnapListCell.ZnapListCellData data_, Context context, AttributeSet attrs) {
        super(data_, context, attrs);
        init_();
    }

    /**
     * The constructor alone leaves the views unbound; calling onFinishInflate here completes
     * inflation before the cell is handed out.
     */
    public static CompletedAccountCell build(ZnapListCell.ZnapListCellData data_, Context context) {
        CompletedAccountCell_ instance = new CompletedAccountCell_(data_, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_completed_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this cell's notifier current for a moment so the static register call binds the
        // cell to it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CompletedAccountCell build(ZnapListCell.ZnapListCellData data_, Context context, AttributeSet attrs) {
        CompletedAccountCell_ instance = new CompletedAccountCell_(data_, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cell_completed_account_label = (TextView) hasViews.findViewById(R.id.cell_completed_account_label);
        cell_completed_account_info = (TextView) hasViews.findViewById(R.id.cell_completed_account_info);
        cell_completed_account_bank_name = (TextView) hasViews.findViewById(R.id.cell_completed_account_bank_name);
        // Called after the lookups so the views it writes to are assigned.
        init();
    }
}
