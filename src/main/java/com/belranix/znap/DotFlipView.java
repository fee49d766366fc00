/*
 * Draws a horizontal row of dot images from two XML attributes, with one dot optionally marked
 * active. The constructor reads the dot count and the active dot, and validateValues clamps them.
 * init runs once the layout is inflated and adds one ImageView per dot through addDot, with
 * dotMargin on both sides. dotMargin is set by the subclass after this constructor, so addDot must
 * not run before then.
 */
package com.belranix.znap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.res.DimensionRes;

@EViewGroup(R.layout.dot_flip_view)
public class DotFlipView extends LinearLayout {

  protected int mNumberOfDots;

  protected int mActiveDot;

  @DimensionRes(R.dimen.dot_flip_view_dot_margin)
  float dotMargin;

  public DotFlipView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.widgets_DotFlipView,
        0, 0);
    try {
      // attribute 0: number of dots, attribute 1: active dot (1-based, 0 = none)
      mNumberOfDots = typedArray.getInt(0, 0);
      mActiveDot = typedArray.getInt(1, 0);
    } finally {
      typedArray.recycle();
    }
    validateValues();
  }

  /**
   * A negative count becomes zero dots, and an active dot outside 1..count, such as 5 with 4 dots,
   * becomes 0, so every dot is drawn normal.
   */
  protected void validateValues() {
    if (mNumberOfDots < 0) {
      mNumberOfDots = 0;
    }
    if (mActiveDot < 0 || mActiveDot > mNumberOfDots) {
      mActiveDot = 0;
    }
  }

  @AfterViews
  protected void init() {
    setOrientation(HORIZONTAL);
    if (mActiveDot == 0) {
      for (int i = 0; i < mNumberOfDots; i++) {
        addDot(R.drawable.progress_dot_normal);
      }
    } else {
      // For 4 dots with dot 2 active, this loop adds one normal dot, then comes the selected dot,
      // then two normal dots for i = 2 and 3.
      for (int i = 1; i < mActiveDot; i++) {
        addDot(R.drawable.progress_dot_normal);
      }
      addDot(R.drawable.progress_dot_selected);
      for (int i = mActiveDot; i < mNumberOfDots; i++) {
        addDot(R.drawable.progress_dot_normal);
      }
    }
    // The layout is inflated before init runs, so its views come before the dots.
  }

  protected void addDot(int backgroundRes) {
    ImageView iv = new ImageView(getContext());
    iv.setBackgroundResource(backgroundRes);
    android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // The margin is truncated to whole pixels and applied on the left and right only.
    lp.setMargins((int) dotMargin, 0, (int) dotMargin, 0);
    iv.setLayoutParams(lp);
    addView(iv);
    iv.requestLayout();
  }

}
