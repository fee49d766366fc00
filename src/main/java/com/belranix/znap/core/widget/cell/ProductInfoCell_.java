/*
 * Adds one-time layout inflation and view binding to ProductInfoCell. The constructor's init_
 * registers this cell on its own notifier. build then calls onFinishInflate, which inflates
 * cell_productinfo once and fires the notifier. That reaches onViewChanged, which binds the
 * message TextView and runs init() to set the text and visibility.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductInfoCell_ extends ProductInfoCell
    implements HasViews, OnViewChangedListener {

  /**
   * Set by the first onFinishInflate so a later call does not inflate a second copy of the layout
   * or rerun the binding.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public ProductInfoCell_(ZnapListCell.ZnapListCellData data, Context context) {
    super(data, context);
    init_();
  }

  public ProductInfoCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    init_();
  }

  /**
   * A cell created with new alone has no inflated layout; the onFinishInflate call here provides
   * it.
   */
  public static ProductInfoCell build(ZnapListCell.ZnapListCellData data, Context context) {
    ProductInfoCell_ instance_ = new ProductInfoCell_(data, context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.cell_productinfo, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Installs this cell's notifier so the registration below attaches to it, and then restores
    // the one that was current before.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public static ProductInfoCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    ProductInfoCell_ instance_ = new ProductInfoCell_(data, context, attrs);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Bound before init(), because init() writes the text into this view at once.
    cell_text_message = ((TextView) hasViews.findViewById(R.id.cell_text_message));
    init();
  }

}
