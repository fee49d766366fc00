/*
 * A final AndroidAnnotations subclass of SearchCriteriaHeaderCell that sets up its delegates and
 * runs view setup after inflation. The constructor's init_ temporarily installs this instance's
 * notifier, assigns the expandable and checkable delegates, calls init and registers the cell as a
 * listener. It then restores the previous notifier. When onFinishInflate fires the notifier,
 * onViewChanged runs setLayout and then the @AfterViews method initCell.
 */
package com.belranix.znap.transactionhistory;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchCriteriaHeaderCell_ extends SearchCriteriaHeaderCell implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SearchCriteriaHeaderCell_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * build calls onFinishInflate itself, because a view constructed in code does not get that call
   * from an inflater.
   */
  public static SearchCriteriaHeaderCell build(Context context, AttributeSet attrs) {
    SearchCriteriaHeaderCell_ instance = new SearchCriteriaHeaderCell_(context, attrs);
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
    expandableDelegate = ExpandableImpl_.getInstance_(getContext());
    checkableDelegate = CheckableImpl_.getInstance_(getContext());
    init();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The order matters: setLayout runs first, and initCell runs after it, because initCell colors
    // the base container.
    setLayout();
    initCell();
  }
}
