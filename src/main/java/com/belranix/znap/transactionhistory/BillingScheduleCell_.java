/*
 * A final AndroidAnnotations subclass of BillingScheduleCell that sets up its delegates and runs
 * layout setup after inflation. The constructor calls init_, which temporarily installs this
 * instance's notifier, assigns the expandable and checkable delegates, calls init and registers
 * the cell as a listener. init_ then puts the previous notifier back. onFinishInflate later fires
 * the notifier, which calls onViewChanged and so setLayout.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillingScheduleCell_ extends BillingScheduleCell implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public BillingScheduleCell_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * A view built in code is not inflated, so build calls onFinishInflate itself to trigger
   * setLayout.
   */
  public static BillingScheduleCell build(Context context, AttributeSet attrs) {
    BillingScheduleCell_ instance = new BillingScheduleCell_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag lets the view-changed callback, and so setLayout, run only on the first
    // onFinishInflate call.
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
