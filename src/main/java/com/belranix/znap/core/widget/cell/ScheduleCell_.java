/*
 * ScheduleCell subclass that inflates the schedule date layout into itself, binds its one text
 * view, then calls init() to show the date. Construction registers the cell with its own notifier.
 * onFinishInflate inflates once and fires that notifier. build runs that step for cells created in
 * code.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScheduleCell_ extends ScheduleCell implements HasViews, OnViewChangedListener {
    /**
     * Set on the first inflation, so later onFinishInflate calls do not inflate again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ScheduleCell_(final ZnapListCellData data, final Context context) {
        super(data, context);
        init_();
    }

    public ScheduleCell_(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        super(data, context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_schedule_date, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this cell's notifier and then puts the previous static notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Without the explicit onFinishInflate call, the text view stays null and init never runs.
     */
    public static ScheduleCell build(final ZnapListCellData data, final Context context) {
        ScheduleCell_ instance_ = new ScheduleCell_(data, context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static ScheduleCell build(final ZnapListCellData data, final Context context, final AttributeSet attrs) {
        ScheduleCell_ instance_ = new ScheduleCell_(data, context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init(), which would throw NullPointerException on a null text view.
        cell_schedule_text = (TextView) hasViews.findViewById(R.id.cell_schedule_text);
        init();
    }
}
