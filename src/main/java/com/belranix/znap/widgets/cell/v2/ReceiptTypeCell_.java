/*
 * Completes ReceiptTypeCell's setup. Each constructor runs init_, which loads the valid-until
 * format string and the checkable and expandable delegates, then calls init(). The first
 * onFinishInflate notifies this cell's listener, so onViewChanged runs setLayout once before the
 * superclass hook runs.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiptTypeCell_ extends ReceiptTypeCell
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ReceiptTypeCell_(Context context) {
    super(context);
    init_();
  }

  public ReceiptTypeCell_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * A cell built in code gets no inflation callback, so build calls onFinishInflate itself to
   * trigger setLayout.
   */
  public static ReceiptTypeCell build(Context context) {
    ReceiptTypeCell_ instance = new ReceiptTypeCell_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps setLayout from running again if onFinishInflate is called more than once.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The instance's own notifier is swapped in so the registration below attaches this cell to
    // it. The previous notifier is restored afterwards, so an outer construction keeps its own
    // listeners.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    coupons_label_valid_until = getContext().getResources().getString(R.string.coupons_label_valid_until);
    checkableDelegate = CheckableImpl_.getInstance_(getContext());
    expandableDelegate = ExpandableImpl_.getInstance_(getContext());
    init();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public static ReceiptTypeCell build(Context context, AttributeSet attrs) {
    ReceiptTypeCell_ instance = new ReceiptTypeCell_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public void onViewChanged(HasViews hasViews) {
    setLayout();
  }

}
