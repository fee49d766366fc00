/*
 * Base for the vertical collapse and expand animations: it records the child and its height once,
 * and uses the platform's short duration with a linear rate.
 */
package com.belranix.znap.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public abstract class HeightAnimation extends Animation {
	
	protected final View child;
	protected final int height;

	protected HeightAnimation(final View child) {
		this.child = child;
		// The height is read only once, here, so the child must already be laid out; a height of 0
		// makes both subclasses hold the view at 0.
		height = child.getHeight();
		
		setDuration(child.getResources().getInteger(android.R.integer.config_shortAnimTime));
		setInterpolator(new LinearInterpolator());
	}

	/** {@inheritDoc} */
    @Override
    public final boolean willChangeBounds() {
        // Reporting true tells the framework that each frame changes the view's bounds.
        return true;
    }
}
