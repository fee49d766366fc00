package com.belranix.znap;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll position, for example to tell when a page was read to its end.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScroll(int l, int t);
    }

    private OnScrollChangedListener onScrollChangedListener;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScroll(l, t);
        }
    }
}
