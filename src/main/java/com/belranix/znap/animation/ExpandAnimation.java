/*
 * Grows a view's layout height linearly from zero up to the height it had when the animation was
 * built.
 */
package com.belranix.znap.animation;

import android.view.View;
import android.view.animation.Transformation;

/**
 * Animation that expands a child to show it vertically.
 */
public final class ExpandAnimation extends HeightAnimation {

	public ExpandAnimation (final View child) {
		super(child);
	}

	@Override protected void applyTransformation (final float interpolatedTime, final Transformation t) {
		// With a target height of 200 px, interpolatedTime 0.25 gives (int)(200 * 0.25) = 50 px.
		child.getLayoutParams().height = (int)(height * interpolatedTime);
		child.requestLayout();
	}
}
