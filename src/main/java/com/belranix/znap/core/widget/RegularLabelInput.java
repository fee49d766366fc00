package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.belranix.znap.core.util.FontUtils;

/**
 * Applies the DIN font to the inner EditText and removes its background. Subclasses set their own
 * background after calling super.
 */
public class RegularLabelInput extends PowaLabelInput {
    public RegularLabelInput(Context context) {
        super(context);
        init();
    }

    public RegularLabelInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegularLabelInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the super constructor returns, so getEditText() must already return the inner
     * field by then.
     */
    private void init() {
        initCustomFontForEditText();
        setBackgroundDrawableForEditText(null);
    }

    private void initCustomFontForEditText() {
        if (!isInEditMode()) {
            Typeface tf = FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN);
            getEditText().setTypeface(tf);
        }
    }

    /**
     * Sets the drawable as the background to the internal EditText class.<br>
     * It's recommended that the padding attributes are reapplied after calling this method
     *
     * @param drawable the drawable to be set as the bg for the View
     */
    protected void setBackgroundDrawableForEditText(Drawable drawable) {
        // Null removes the background. Reapply any padding afterwards, as described above.
        getEditText().setBackgroundDrawable(drawable);
    }
}
