package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view whose scrolling can be switched off, for example while a keypad covers it.
 */
public class TouchScrollView extends ScrollView {

    private boolean touchBlocked;

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void blockTouch(boolean block) {
        this.touchBlocked = block;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchBlocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !touchBlocked && super.onTouchEvent(ev);
    }
}
