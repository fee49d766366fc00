/*
 * ViewFlipper that, on SDK versions 10 and below, swallows an IllegalArgumentException from the
 * platform's detach handling and stops flipping whether or not that exception occurred. Newer
 * versions detach normally.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ZnapViewFlipper extends ViewFlipper {
    public ZnapViewFlipper(Context context) {
        super(context);
    }

    public ZnapViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // SDK 11 and later take the plain path, with no catch.
        if (10 < Build.VERSION.SDK_INT) {
            super.onDetachedFromWindow();
        } else {
            try {
                super.onDetachedFromWindow();
            } catch (IllegalArgumentException e) {
                // ignored on old platform versions; flipping is stopped below
            } finally {
                stopFlipping();
            }
        }
    }
}
