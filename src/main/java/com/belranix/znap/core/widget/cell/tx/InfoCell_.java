/*
 * Concrete InfoCell that inflates cell_tx_info into itself, binds the cell_tx_info TextView and
 * calls init to show the text. Only data-taking constructors exist, so it cannot be created by XML
 * inflation, which needs a Context, AttributeSet constructor. build constructs the cell and then
 * calls onFinishInflate, the step that triggers inflation and binding for cells made in code.
 */
package com.belranix.znap.core.widget.cell.tx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.widget.cell.ZnapListCell;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoCell_ extends InfoCell
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls skip inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InfoCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public InfoCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_tx_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this cell's notifier just long enough to register the listener, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InfoCell build(ZnapListCell.ZnapListCellData data, Context context) {
        InfoCell_ tempInfoCell = new InfoCell_(data, context);
        tempInfoCell.onFinishInflate();
        return tempInfoCell;
    }

    public static InfoCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        InfoCell_ tempInfoCell = new InfoCell_(data, context, attrs);
        tempInfoCell.onFinishInflate();
        return tempInfoCell;
    }

    public void onViewChanged(HasViews hasViews) {
        cell_tx_info = (TextView) hasViews.findViewById(R.id.cell_tx_info);
        // init runs only after the TextView field has been assigned here.
        init();
    }
}
