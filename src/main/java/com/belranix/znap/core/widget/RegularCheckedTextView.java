/*
 * CheckedTextView that applies the DIN typeface from FontUtils in each of its three constructors.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.belranix.znap.core.util.FontUtils;

public class RegularCheckedTextView extends CheckedTextView {
    public RegularCheckedTextView(Context context) {
        super(context);
        initCustomFont();
    }

    public RegularCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomFont();
    }

    public RegularCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomFont();
    }

    private void initCustomFont() {
        // Skipped when isInEditMode is true, as in a layout editor preview, so FontUtils is only
        // consulted in the running app.
        if (!isInEditMode()) {
            Typeface tf = FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN);
            setTypeface(tf);
        }
    }
}
