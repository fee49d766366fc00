/*
 * Subclass of PowaBigRoundButton that runs its init once the view has finished inflating. Each
 * constructor registers this view on its own notifier. onFinishInflate fires that notifier once,
 * which reaches onViewChanged and so init. The build factories create views in code and call
 * onFinishInflate themselves.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowaBigRoundButton_ extends PowaBigRoundButton implements HasViews, OnViewChangedListener {
	/**
	 * Set on the first onFinishInflate, so init runs only once even if onFinishInflate is called
	 * again.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public PowaBigRoundButton_(Context context) {
			super(context);
			init_();
	}

	public PowaBigRoundButton_(Context context, AttributeSet attrs) {
			super(context, attrs);
			init_();
	}

	public PowaBigRoundButton_(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init_();
	}

	public static PowaBigRoundButton build(Context context) {
			PowaBigRoundButton_ instance = new PowaBigRoundButton_(context);
			// No inflater calls onFinishInflate for a view created in code, so it is called here
			// to run init.
			instance.onFinishInflate();
			return instance;
	}

	@Override
	public void onFinishInflate() {
			if (!alreadyInflated_) {
					alreadyInflated_ = true;
					onViewChangedNotifier_.notifyViewChanged(this);
			}
			super.onFinishInflate();
	}

	private void init_() {
			// Registration goes to whichever notifier is current, so this one is swapped in for
			// the call and the previous one is then put back.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static PowaBigRoundButton build(Context context, AttributeSet attrs) {
			PowaBigRoundButton_ instance = new PowaBigRoundButton_(context, attrs);
			instance.onFinishInflate();
			return instance;
	}

	public static PowaBigRoundButton build(Context context, AttributeSet attrs, int defStyle) {
			PowaBigRoundButton_ instance = new PowaBigRoundButton_(context, attrs, defStyle);
			instance.onFinishInflate();
			return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		init();
	}
}
