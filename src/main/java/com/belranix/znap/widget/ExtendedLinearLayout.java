/*
 * Detects keyboard show and hide by comparing each new height with the old one at the same width.
 * A single listener is held; setting null turns detection off.
 */
package com.belranix.znap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * Root layout that tells when the soft keyboard opens or closes, seen as its height dropping or
 * growing by more than KEYBOARD_MIN_HEIGHT_DP (the window resizes for the keyboard).
 */
public class ExtendedLinearLayout extends LinearLayout {

    private static final float KEYBOARD_MIN_HEIGHT_DP = 100f;

    public interface SoftKeyboardVisibilityListener {
        void onSoftKeyboardShown();

        void onSoftKeyboardHidden();
    }

    private SoftKeyboardVisibilityListener softKeyboardVisibilityListener;

    public ExtendedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftKeyboardVisbilityListener(SoftKeyboardVisibilityListener listener) {
        this.softKeyboardVisibilityListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KEYBOARD_MIN_HEIGHT_DP,
                getResources().getDisplayMetrics());
        // Skips the first layout (oldh 0) and any width change such as a rotation, so only a
        // height change at a fixed width counts.
        if (softKeyboardVisibilityListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // For example, at density 2 the threshold is 200px: a drop from 1800 to 1100 reports
        // shown, a rise back reports hidden, and a change of 200px or less reports nothing.
        if (oldh - h > threshold) {
            softKeyboardVisibilityListener.onSoftKeyboardShown();
        } else if (h - oldh > threshold) {
            softKeyboardVisibilityListener.onSoftKeyboardHidden();
        }
    }
}
