/*
 * Phone number input view whose hint and floating label come from a styleable attribute. The
 * constructors that take attributes read phoneHint into hintText, and once the inner
 * RegularLabelInput is bound, initCell copies that text onto it as both hint and label. Whenever
 * the view is resized, onSizeChanged asks FontSizeAutoAdjustHelperImpl for a font size for the
 * inner edit text, starting from the medium cell text size, and applies the result to the hint in
 * pixels. Enabling or disabling this view passes the same state on to the input.
 */
package com.belranix.znap.widgets.cell.v2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.belranix.znap.R;
import com.belranix.znap.core.util.FontSizeAutoAdjustHelperImpl;
import com.belranix.znap.core.widget.RegularLabelInput;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.widget_phone_number_with_ac)
public class PhoneNumberWithAc extends LinearLayout {

    @ViewById
    RegularLabelInput edit_phone_number;
    /**
     * Stays null when the context-only constructor is used or when phoneHint is not set.
     */
    String hintText;

    public PhoneNumberWithAc(Context context) {
        super(context);
    }

    public PhoneNumberWithAc(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttrs(attrs);
    }

    public PhoneNumberWithAc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleAttrs(attrs);
    }

    private void handleAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.widgets_PhoneNumberWithAc);
        // Null when the attribute is not set.
        hintText = a.getString(R.styleable.widgets_PhoneNumberWithAc_phoneHint);
        // The TypedArray is recycled once the hint has been read, as Android requires.
        a.recycle();
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Requires edit_phone_number to be bound, which happens only after the layout has been
        // inflated.
        edit_phone_number.setEnabled(b);
    }

    @AfterViews
    protected void initCell() {

        edit_phone_number.setHint(hintText);
        edit_phone_number.setLabel(hintText);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // getDimension returns pixels as a float, and the cast truncates it, e.g. 15.75 becomes
        // 15.
        int preferredSize = (int) getContext().getResources().getDimension(R.dimen.cell_text_size_medium);
        float fontSize = FontSizeAutoAdjustHelperImpl.getFontSize(edit_phone_number.getEditText(), preferredSize, 1, edit_phone_number.getEditText().getTypeface().isBold());
        Log.d("onSizeChanged: " + PhoneNumberWithAc.class.getSimpleName(), "preferredSize: " + preferredSize + "fontSize: " + fontSize);

        // The unit is pixels, matching preferredSize, which was read in pixels.
        edit_phone_number.setHintTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
}
