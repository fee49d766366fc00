/*
 * Adds inflation and view binding to CompletedAddressCell. The constructors register the cell with
 * its own OnViewChangedNotifier, and the build factories call onFinishInflate to inflate
 * R.layout.cell_completed_address. The onViewChanged callback that follows binds tv_ship_to_alias
 * before calling init.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompletedAddressCell_ extends CompletedAddressCell implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second onFinishInflate call from inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompletedAddressCell_(ZnapListCell.ZnapListCellData data_, Context context) {
        super(data_, context);
        init_();
    }

    public CompletedAddressCell_(ZnapListCell.ZnapListCellData data_, Context context, AttributeSet attrs) {
        super(data_, context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself because the framework does not inflate a cell that is created
     * with new.
     */
    public static CompletedAddressCell build(ZnapListCell.ZnapListCellData data_, Context context) {
        CompletedAddressCell_ instance = new CompletedAddressCell_(data_, context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_completed_address, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this notifier limits the static register call to this cell; the previous
        // notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CompletedAddressCell build(ZnapListCell.ZnapListCellData data_, Context context, AttributeSet attrs) {
        CompletedAddressCell_ instance = new CompletedAddressCell_(data_, context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_ship_to_alias = (TextView) hasViews.findViewById(R.id.tv_ship_to_alias);
        // Must come after the lookup, because init writes the alias into tv_ship_to_alias.
        init();
    }
}
