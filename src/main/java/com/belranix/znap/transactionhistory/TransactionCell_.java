/*
 * Subclass that completes TransactionCell's setup. The constructor installs the checkable and
 * expandable delegates and calls init() while this view's notifier is current. The first
 * onFinishInflate fires that notifier, which calls back onViewChanged to run setLayout before the
 * base inflate handling. build creates an instance in code and runs the inflate step itself.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionCell_ extends TransactionCell implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	

	public TransactionCell_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static TransactionCell build(Context context, AttributeSet attrs) {
		TransactionCell_ instance = new TransactionCell_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag keeps the notification to a single run, even when onFinishInflate is called by
		// both build and the framework.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This view's notifier is swapped in only for the duration of init, so views register on
		// it; the previous notifier is restored afterwards so outer views keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		checkableDelegate = CheckableImpl_.getInstance_(getContext());
		expandableDelegate = ExpandableImpl_.getInstance_(getContext());
		init();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		setLayout();
	}

}
