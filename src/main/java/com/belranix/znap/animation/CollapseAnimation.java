/*
 * Shrinks a view's layout height linearly from its starting height to zero, asking for a new
 * layout on every frame.
 */
package com.belranix.znap.animation;

import android.view.View;
import android.view.animation.Transformation;

/**
 * Animation that collapses a child to hide it vertically.
 */
public final class CollapseAnimation extends HeightAnimation {

	public CollapseAnimation (final View child) {
		super(child);
	}

	@Override protected void applyTransformation (final float interpolatedTime, final Transformation t) {
		// With a starting height of 200 px, interpolatedTime 0.25 gives (int)(200 * 0.75) = 150
		// px.
		child.getLayoutParams().height = (int)(height * (1-interpolatedTime));
		child.requestLayout();
	}
}
