/*
 * Button that applies the ZnapButton text style and the DIN medium font when created, and shows
 * any text it is given in upper case.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FontUtils;

/**
 * Custom Button
 *
 */
public class ZnapButton extends Button {

	public ZnapButton(Context context) {
		super(context);
		init();
	}

	public ZnapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZnapButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		if (!isInEditMode()) {
			Typeface tf = FontUtils.getTypeface(getContext(),
					FontUtils.TF_TYPE.TF_DIN_MEDIUM);

			// The style is applied first because it can set a typeface. Calling setTypeface
			// afterwards makes DIN medium take effect.
			setTextAppearance(getContext(), R.style.ZnapButton);
			setTypeface(tf);
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Null passes through unchanged. Other text becomes a plain upper-cased String in the
		// default locale, so any spans are lost.
		if (text != null) {
			text = text.toString().toUpperCase();
		}
		super.setText(text, type);
	}
}
