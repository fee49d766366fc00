/*
 * Swaps one of a TextView's four compound drawables (left, top, right, bottom) and keeps the other
 * three.
 */
package com.belranix.znap.widgets;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class CompoundDrawableUpdater {

    private final TextView view;

    public CompoundDrawableUpdater(final TextView view) {
        this.view = view;
    }

    /**
     * Position follows getCompoundDrawables' order: 0 left, 1 top, 2 right, 3 bottom. All four are
     * set again with intrinsic bounds, so the new drawable takes its own size, and null empties
     * that side.
     */
    private void updateDrawable(final Drawable drawable, final int position) {
        final Drawable[] drawables = view.getCompoundDrawables();
        drawables[position] = drawable;
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void updateLeftDrawable(final Drawable drawable) {
        updateDrawable(drawable, 0);
    }

    public void updateTopDrawable(final Drawable drawable) {
        updateDrawable(drawable, 1);
    }

    public void updateRightDrawable(final Drawable drawable) {
        updateDrawable(drawable, 2);
    }

    public void updateBottomDrawable(final Drawable drawable) {
        updateDrawable(drawable, 3);
    }
}
