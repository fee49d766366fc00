/*
 * Adds view binding and injection to ProductImageCell, but without inflation, because
 * ProductImageCell's constructor already inflated the layout chosen by image count. init_
 * registers this cell on its own notifier and sets bitmapManager while the cell is being
 * constructed. build calls onFinishInflate, which fires the notifier once. onViewChanged then
 * binds the list and scroll view and runs initScrollView before initImages.
 */
package com.belranix.znap.core.widget.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.BitmapManager_;
import com.belranix.znap.core.widget.ZnapHorizontalScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductImageCell_ extends ProductImageCell
    implements HasViews, OnViewChangedListener {

  /**
   * Needed because initImages adds children on every run; without the guard, a second
   * onFinishInflate would add a duplicate set of images.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


  public ProductImageCell_(ZnapListCell.ZnapListCellData data, Context context) {
    super(data, context);
    init_();
  }

  public ProductImageCell_(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    super(data, context, attrs);
    init_();
  }

  public static ProductImageCell build(ZnapListCell.ZnapListCellData data, Context context) {
    ProductImageCell_ instance_ = new ProductImageCell_(data, context);
    instance_.onFinishInflate();
    return instance_;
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
    // Swaps in this cell's notifier so the registration attaches to it, and restores the previous
    // notifier afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set during construction, so loadImages finds the manager when onSizeChanged or
    // onAttachedToWindow later calls it.
    bitmapManager = BitmapManager_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  public static ProductImageCell build(ZnapListCell.ZnapListCellData data, Context context, AttributeSet attrs) {
    ProductImageCell_ instance_ = new ProductImageCell_(data, context, attrs);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    cell_product_image_list = ((ViewGroup) hasViews.findViewById(R.id.cell_product_image_list));
    cell_product_image_scrollview = ((ZnapHorizontalScrollView) hasViews.findViewById(R.id.cell_product_image_scrollview));
    // initScrollView uses the scroll view only when the list is a LinearLayout, which the
    // scrolling layout provides.
    initScrollView();
    initImages();
  }

}
