/*
 * Fires the click listener for a quick, single-finger tap that stays in place, and passes other
 * touch events to the wrapped view. Down records the time and position. A second pointer, or
 * movement past the touch slop, cancels the tap. Up fires the click only if it comes within the
 * tap timeout.
 */
package com.belranix.znap.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SingleClickTouchListener implements View.OnTouchListener {

	private View view;
	private View.OnClickListener onClickListener;
	private int touchSlopSquare;
	private long tapTimeout;
	private long tapTime;
	private boolean isTap;
	private int tapX;
	private int tapY;

	public SingleClickTouchListener(final Context context, final View view, final View.OnClickListener onClickListener) {
		this.view = view;
		this.onClickListener = onClickListener;
		final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The slop is squared once so moves are checked without square roots; a slop of 8 gives
		// 64.
		this.touchSlopSquare = touchSlop * touchSlop;
		this.tapTimeout = ViewConfiguration.getTapTimeout();
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		int x;
		int y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.isTap = true;
			this.tapTime = System.currentTimeMillis();
			this.tapX = (int) event.getX();
			this.tapY = (int) event.getY();
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			this.isTap = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (this.isTap) {
				x = (int) (event.getX() - this.tapX);
				y = (int) (event.getY() - this.tapY);
				// Each axis is tested on its own: a 9-pixel horizontal move gives 81, which is
				// above 64, so the gesture is no longer a tap.
				if ((x * x) > this.touchSlopSquare || (y * y) > this.touchSlopSquare) {
					this.isTap = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (this.isTap) {
				final long timeDifference = System.currentTimeMillis() - this.tapTime;
				if (timeDifference <= this.tapTimeout) {
					this.onClickListener.onClick(v);
				}
				// An up that ends a tap is consumed here even when it came too late to click, so
				// the view never sees it.
				return true;
			}
			break;
		}
		// Other events go to the stored view rather than v. True is always returned, so this
		// listener keeps receiving the rest of the gesture.
		this.view.onTouchEvent(event);
		return true;
	}
}
