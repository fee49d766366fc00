/*
 * A final AndroidAnnotations subclass of SearchFilterAmountCell that sets up its delegates and
 * runs view setup after inflation. init_, called from the constructor, temporarily installs this
 * instance's notifier, assigns the checkable and expandable delegates, calls init and registers
 * the cell as a listener. It then puts the previous notifier back. onFinishInflate fires the
 * notifier once, and onViewChanged then runs setLayout followed by initCell.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFilterAmountCell_ extends SearchFilterAmountCell implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SearchFilterAmountCell_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * build calls onFinishInflate itself, since a view created in code gets no inflater callback.
   */
  public static SearchFilterAmountCell build(Context context, AttributeSet attrs) {
    SearchFilterAmountCell_ instance = new SearchFilterAmountCell_(context, attrs);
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
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    checkableDelegate = CheckableImpl_.getInstance_(getContext());
    expandableDelegate = ExpandableImpl_.getInstance_(getContext());
    init();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // setLayout runs before initCell, because initCell looks up the amount input and disables the
    // cell.
    setLayout();
    initCell();
  }
}
