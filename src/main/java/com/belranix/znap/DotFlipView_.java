/*
 * Subclass that performs the injection and inflation that DotFlipView declares. Its constructor
 * loads dotMargin from resources and registers this view as its own view-change listener.
 * onFinishInflate then inflates the dot layout into the view once and notifies, which calls init
 * to add the dots. build lets code create the view and runs onFinishInflate itself.
 */
package com.belranix.znap;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DotFlipView_
    extends DotFlipView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  public DotFlipView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static DotFlipView build(Context context, AttributeSet attrs) {
    DotFlipView_ instance = new DotFlipView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a repeated onFinishInflate call from inflating the layout and adding the dots
    // twice.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.dot_flip_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this instance's notifier while registering, then restores the previous one, so the
    // registration reaches this view's notifier only.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = getContext().getResources();
    dotMargin = resources_.getDimension(R.dimen.dot_flip_view_dot_margin);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    init();
  }

}
