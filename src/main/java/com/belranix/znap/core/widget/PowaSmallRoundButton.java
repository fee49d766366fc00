/*
 * Round button styled in code: once its views are ready, init sets the small round background,
 * drops vertical padding but keeps horizontal padding, centres the text, and makes it white at
 * size 16, which setTextSize takes in scaled pixels.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belranix.znap.core.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

@EView
public class PowaSmallRoundButton extends TextView
{
    public PowaSmallRoundButton(Context context)
    {
        super(context);
    }

    public PowaSmallRoundButton(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public PowaSmallRoundButton(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }

    @AfterViews
    public void init()
    {
        this.setBackgroundResource(R.drawable.btn_round_small);
        // Runs after construction, so padding read from XML is kept on the left and right.
        this.setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        this.setGravity(Gravity.CENTER);
        this.setTextColor(Color.WHITE);
        this.setTextSize(16);
    }
}
