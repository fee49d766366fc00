package com.belranix.znap.core;

import android.graphics.Typeface;

/**
 * The core package's name for {@link com.belranix.znap.widget.CustomTypefaceSpan}.
 */
public class CustomTypefaceSpan extends com.belranix.znap.widget.CustomTypefaceSpan {

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family, typeface);
    }
}
