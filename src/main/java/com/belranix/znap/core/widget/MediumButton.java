/*
 * Button that sets the medium DIN typeface from FontUtils. Each of its three constructors lets the
 * base Button constructor finish first and then applies the typeface.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.belranix.znap.core.util.FontUtils;

/**
 * Button in the medium DIN font.
 */
public class MediumButton extends Button {

    public MediumButton(Context context) {
        super(context);
        initCustomFont();
    }

    public MediumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomFont();
    }

    public MediumButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomFont();
    }

    /**
     * In the layout editor's preview (isInEditMode) no typeface is set, so the button keeps its
     * default font there.
     */
    private void initCustomFont() {
        if (!isInEditMode()) {
            setTypeface(FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN_MEDIUM));
        }
    }
}
