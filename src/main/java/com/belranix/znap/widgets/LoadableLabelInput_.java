/*
 * Concrete subclass that does the wiring the @EView annotations ask for. At construction it fills
 * progress_layer and rsApiRequestQueueManager and registers for view-change notice. When inflation
 * finishes, that notice runs initUI. build gives views created in code the same setup by calling
 * onFinishInflate itself.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.delib.v4.RsApiRequestQueueManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadableLabelInput_ extends LoadableLabelInput implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public LoadableLabelInput_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public static LoadableLabelInput build(Context context, AttributeSet attrs) {
		LoadableLabelInput_ instance = new LoadableLabelInput_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag makes sure initUI runs at most once, even if onFinishInflate is called again.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;

			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// This view's notifier is swapped in so the registration lands on it, then the previous
		// notifier is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		progress_layer = getContext().getResources().getDrawable(R.drawable.progress_layer);
		rsApiRequestQueueManager = RsApiRequestQueueManager_.getInstance_(getContext());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		initUI();
	}

}
