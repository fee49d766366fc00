/*
 * Concrete DueDateCell that inflates cell_due_date into itself, binds the date text view and then
 * runs init. The constructors register the cell on its own notifier. build then calls
 * onFinishInflate, which inflates once and notifies, so onViewChanged sets the view before init
 * formats the date.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DueDateCell_ extends DueDateCell implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first inflation so repeated onFinishInflate calls do not add the layout again.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DueDateCell_(ZnapListCell.ZnapListCellData data, Context context) {
		super(data, context);
		init_();
	}

    public DueDateCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
		init_();
	}

    public static DueDateCell build(ZnapListCell.ZnapListCellData data, Context context) {
        DueDateCell_ instance = new DueDateCell_(data, context);
		// Without this call, or some other onFinishInflate call, the text view stays null and init
		// never formats the date.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_due_date, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This cell's notifier is current only while registering, then the previous one is
		// restored, so views built afterwards do not register here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

    public static DueDateCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        DueDateCell_ instance = new DueDateCell_(data, context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// init reads this field, so it must be assigned before the call.
		cell_due_date_info = (TextView) hasViews.findViewById(R.id.cell_due_date_info);
		init();
	}

}
