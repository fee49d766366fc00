package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.R;

/**
 * This view is the RegularLabelInput view with a spinner like edittext with expand indication support.
 */
public class RegularLabelInputSpinnerlike extends RegularLabelInput {
    /**
     * Each constructor replaces the null background set by RegularLabelInput, so super must run
     * first.
     */
    public RegularLabelInputSpinnerlike(Context context) {
        super(context);
        setBackgroundDrawableForEditText(getResources().getDrawable(R.drawable.selector_spinner_background_holo_light));
    }

    public RegularLabelInputSpinnerlike(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawableForEditText(getResources().getDrawable(R.drawable.selector_spinner_background_holo_light));
    }

    public RegularLabelInputSpinnerlike(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundDrawableForEditText(getResources().getDrawable(R.drawable.selector_spinner_background_holo_light));
    }

    /**
     * Show the RegularLabelInputSpinnerlike view without any expand indication when the passed
     * in value is false
     */
    @Override
    public void setExpandable(boolean needExpand) {
        // Passing true changes nothing. After an earlier false it does not restore the spinner
        // background.
        if (!needExpand) {
            setBackgroundToUnderlined();
        }
    }

    /**
     * Set to an underline only background
     */
    public void setBackgroundToUnderlined() {
        setBackgroundDrawableForEditText(getResources().getDrawable(R.drawable.selector_edit_text_underlined));
    }
}
