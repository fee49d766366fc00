package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.util.FontUtils;

/**
 * Basic medium DIN font TextView. The font used is {@code Din-Medium}.
 */
public class MediumTextView extends TextView {

    public MediumTextView(Context context) {
        super(context);
        initCustomFont();
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomFont();
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomFont();
    }

    /**
     * All three constructors call this, so the font is the same whether the view comes from XML or
     * from code.
     */
    private void initCustomFont() {
        // The layout editor gets the default typeface. At run time the DIN medium face is always
        // set.
        if(isInEditMode()) {
            // we are unable to use custom font when running the layout editor
        } else {
            Typeface tf = FontUtils.getTypeface(this.getContext(), FontUtils.TF_TYPE.TF_DIN_MEDIUM);
            setTypeface(tf);
        }
    }
}
