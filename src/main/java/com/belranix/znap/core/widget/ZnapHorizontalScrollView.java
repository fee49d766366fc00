/*
 * Horizontal scroll view that tracks whether left and right scroll arrows should show, and tells a
 * listener only when one of them changes. Each size change records the width of the first child.
 * After every scroll step, computeScroll compares the scroll offset against that width. Both
 * arrows start hidden, so the first check on content wider than the view reports the right arrow
 * as visible.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ZnapHorizontalScrollView extends HorizontalScrollView {
	@SuppressWarnings("unused")
	private static final String TAG = ZnapHorizontalScrollView.class.getSimpleName();

	protected boolean leftArrowVisible = false;
	protected boolean rightArrowVisible = false;
	protected int totalWidth = 0;
	protected OnArrowChangeListener onArrowChangeListener = null;

	public ZnapHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Requires at least one child. Its measured width is the full content width used by the
		// right-arrow test.
		totalWidth = getChildAt(0).getMeasuredWidth();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		checkArrowVisibility();
	}

	protected void checkArrowVisibility() {
		// An offset of 0 means the content sits at its left edge, so the left arrow hides. Any
		// other offset shows it.
		if (getScrollX() == 0) {
			if (leftArrowVisible) {
				leftArrowVisible = !leftArrowVisible;
				if (onArrowChangeListener != null)
					onArrowChangeListener.onShowLeftArrow(leftArrowVisible);
			}
		} else {
			if (!leftArrowVisible) {
				leftArrowVisible = !leftArrowVisible;
				if (onArrowChangeListener != null)
					onArrowChangeListener.onShowLeftArrow(leftArrowVisible);
			}
		}

		// Example: the view sits at left 0, is 400 wide, and the content is 1000 wide. At scrollX
		// 600, 600 + 400 >= 1000, so the right arrow hides. At 599 the sum is 999, so the arrow
		// shows.
		if (getScrollX() + getRight() >= totalWidth) {
			if (rightArrowVisible) {
				rightArrowVisible = !rightArrowVisible;
				if (onArrowChangeListener != null)
					onArrowChangeListener.onShowRightArrow(rightArrowVisible);
			}
		} else {
			if (!rightArrowVisible) {
				rightArrowVisible = !rightArrowVisible;
				if (onArrowChangeListener != null)
					onArrowChangeListener.onShowRightArrow(rightArrowVisible);
			}
		}
	}
	
	public void setOnArrowChangeListener(OnArrowChangeListener onArrowChangeListener) {
		this.onArrowChangeListener = onArrowChangeListener;
	}
	
	public interface OnArrowChangeListener {
		public abstract void onShowLeftArrow(boolean visible);
		public abstract void onShowRightArrow(boolean visible);
	}
}
