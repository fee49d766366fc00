/*
 * A final AndroidAnnotations subclass of RequestCell that sets up its delegates and runs layout
 * setup after inflation. init_, called from the constructor, temporarily installs this instance's
 * notifier, assigns the expandable and checkable delegates, calls init and registers the cell as a
 * listener. It then restores the previous notifier. onFinishInflate fires the notifier once, which
 * reaches onViewChanged and setLayout.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestCell_ extends RequestCell implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public RequestCell_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * Cells created in code are never inflated, so build calls onFinishInflate directly to get
   * setLayout run.
   */
  public static RequestCell build(Context context, AttributeSet attrs) {
    RequestCell_ instance = new RequestCell_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // Guarded by the flag, so a repeated onFinishInflate call does not set the layout twice.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    expandableDelegate = ExpandableImpl_.getInstance_(getContext());
    checkableDelegate = CheckableImpl_.getInstance_(getContext());
    init();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    setLayout();
  }
}
