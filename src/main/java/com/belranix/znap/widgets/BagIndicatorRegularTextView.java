package com.belranix.znap.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belranix.znap.core.widget.RegularTextView;

/**
 * The count badge on the bag icon: a short number centered in its dot.
 */
public class BagIndicatorRegularTextView extends RegularTextView {

    public BagIndicatorRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
