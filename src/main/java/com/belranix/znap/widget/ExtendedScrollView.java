package com.belranix.znap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that reports when it has been scrolled to the bottom of its content.
 */
public class ExtendedScrollView extends ScrollView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    private OnBottomReachedListener onBottomReachedListener;

    public ExtendedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.onBottomReachedListener = listener;
    }

    /**
     * True while the content is taller than the view, so there is something to scroll.
     */
    public boolean canScroll() {
        return getChildCount() > 0
                && getChildAt(0).getHeight() > getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onBottomReachedListener != null && getChildCount() > 0
                && t + getHeight() - getPaddingBottom() >= getChildAt(0).getBottom()) {
            onBottomReachedListener.onBottomReached();
        }
    }
}
