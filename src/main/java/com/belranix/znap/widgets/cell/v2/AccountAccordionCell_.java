/*
 * Final concrete form of AccountAccordionCell used at runtime. The constructor fills the string,
 * color and delegate fields, runs init, and registers this view with its own
 * OnViewChangedNotifier. On the first onFinishInflate the notifier calls back onViewChanged, which
 * runs setLayout once the child views exist. build creates an instance in code and calls
 * onFinishInflate itself, since no layout inflation takes place there.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.belranix.znap.R;
import com.belranix.znap.widgets.CheckableImpl_;
import com.belranix.znap.widgets.ExpandableImpl_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountAccordionCell_
  extends AccountAccordionCell
  implements HasViews, OnViewChangedListener
{

  /**
   * Ensures the notifier fires, and setLayout runs, only once even if onFinishInflate is called
   * again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public AccountAccordionCell_(Context context, AttributeSet attrs) {
    super(context, attrs);

    init_();
  }

  public static AccountAccordionCell build(Context context, AttributeSet attrs) {
    AccountAccordionCell_ instance = new AccountAccordionCell_(context, attrs);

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
    // The notifier is swapped in only while fields are injected and this view registers, then the
    // previous one is restored so other views being built are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = getContext().getResources();
    common_add_fullcap = resources_.getString(R.string.common_add_fullcap);
    payment_btn_no_acct = resources_.getString(R.string.payment_btn_no_acct);
    common_cancel_fullcap = resources_.getString(R.string.common_cancel_fullcap);
    common_ok = resources_.getString(R.string.common_ok);
    payment_error_no_acct = resources_.getString(R.string.payment_error_no_acct);
    // Sets the box color field inherited from the accordion base class.
    expandableBoxColor = resources_.getColor(R.color.color_box_natural);
    checkableDelegate = ( CheckableImpl_.getInstance_(getContext()));
    expandableDelegate = ( ExpandableImpl_.getInstance_(getContext()));
    init();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs after the view has finished inflating, so the layout can look up its child views.
    setLayout();
  }

}
