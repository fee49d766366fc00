/*
 * Completes ShippingTierAccordionCell's setup. The constructor runs init_, which loads
 * expandableBoxColor and the checkable and expandable delegates before calling init(). The first
 * onFinishInflate then runs setLayout through the view-changed notifier.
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

public final class ShippingTierAccordionCell_ extends ShippingTierAccordionCell
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ShippingTierAccordionCell_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * build calls onFinishInflate itself so a cell created in code still gets setLayout; the
   * alreadyInflated_ flag prevents a second run.
   */
  public static ShippingTierAccordionCell build(Context context, AttributeSet attrs) {
    ShippingTierAccordionCell_ instance = new ShippingTierAccordionCell_(context, attrs);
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
    // This cell registers with its own notifier while that notifier is swapped in; restoring the
    // previous one afterwards leaves any outer construction's notifier unchanged.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    expandableBoxColor = getContext().getResources().getColor(R.color.color_box_natural);
    checkableDelegate = CheckableImpl_.getInstance_(getContext());
    expandableDelegate = ExpandableImpl_.getInstance_(getContext());
    init();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public void onViewChanged(HasViews hasViews) {
    setLayout();
  }

}
