/*
 * A white-text, centred button drawn with a big round background. The @AfterViews init runs only
 * through the PowaBigRoundButton_ subclass, once the view finishes inflating.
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
public class PowaBigRoundButton extends TextView {
	
	public PowaBigRoundButton(Context context) {
		super(context);
	}

	public PowaBigRoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PowaBigRoundButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@AfterViews
	public void init() {
        setBackgroundResource(R.drawable.button_round_big);
        // The vertical padding is set to 0 while the left and right padding are kept, so the text
        // stays centred in the round background.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);

        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
	}
}
