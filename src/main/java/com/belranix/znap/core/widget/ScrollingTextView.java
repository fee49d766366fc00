package com.belranix.znap.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

/**
 * One-line text that scrolls sideways (marquee) when it is longer than the view.
 */
@EView
public class ScrollingTextView extends RegularTextView {

    public ScrollingTextView(Context context) {
        super(context);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // A marquee runs only in a selected view.
        setSelected(true);
    }
}
