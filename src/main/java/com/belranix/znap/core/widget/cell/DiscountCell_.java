/*
 * Subclass of DiscountCell that inflates the cell_discount layout into itself, binds the
 * cellDiscountMain and cellDiscountHeader views and then runs the parent's init. Each constructor
 * registers this object as a view-change listener on its own notifier. build then calls
 * onFinishInflate, which inflates the layout once and fires that notifier, so onViewChanged sets
 * both view fields before init reads them.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscountCell_ extends DiscountCell implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so any later call skips inflation and listener dispatch
	 * and only reaches the parent's version.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public DiscountCell_(ZnapListCell.ZnapListCellData data, Context context) {
        super(data, context);
		init_();
	}

    public DiscountCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        super(data, context, attrs);
		init_();
	}

    public static DiscountCell build(ZnapListCell.ZnapListCellData data, Context context) {
        DiscountCell_ instance = new DiscountCell_(data, context);
		// This call is what inflates the layout and binds the views; an instance made with new
		// that never gets an onFinishInflate call keeps null view fields.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.cell_discount, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This instance's notifier is current only while registering, and the previous one is
		// restored after, so registration lands on this cell's notifier and views built later do
		// not register on it.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

    public static DiscountCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
        DiscountCell_ instance = new DiscountCell_(data, context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
        // hasViews is this cell after inflation; init runs only once both fields are set.
        cellDiscountMain = (ViewGroup) hasViews.findViewById(R.id.cellDiscountMain);
        cellDiscountHeader = (TextView) hasViews.findViewById(R.id.cellDiscountHeader);
		init();
	}

}
