/*
 * Subclass of TableSeatCell that inflates cell_table_seat into itself and binds its label and info
 * views. The constructors register the cell with a view-change notifier. The first onFinishInflate
 * inflates the layout and notifies, which binds the fields. No further setup runs after binding,
 * so the info text keeps the layout's value until setTable is called.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableSeatCell_
        extends TableSeatCell
        implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TableSeatCell_(ZnapListCellData data, Context context) {
        super(data, context);
        init_();
    }

    public TableSeatCell_(ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    /**
     * Runs onFinishInflate at once, so setTable can be used on the returned cell; createCell picks
     * this form by reflection.
     */
    public static TableSeatCell build(ZnapListCellData data, Context context) {
        TableSeatCell_ instance_ = new TableSeatCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_table_seat, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    public static TableSeatCell build(ZnapListCellData data, Context context, AttributeSet attrs) {
        TableSeatCell_ instance_ = new TableSeatCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only binds the fields; unlike the other cells, no init step runs after binding.
        cell_table_seat_info = ((TextView) hasViews.findViewById(R.id.cell_table_seat_info));
        cell_table_seat_label = ((TextView) hasViews.findViewById(R.id.cell_table_seat_label));
    }
}
