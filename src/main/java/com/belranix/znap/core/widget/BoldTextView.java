/*
 * TextView that applies the DIN Bold typeface from FontUtils in each of its three constructors.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.util.FontUtils;
import com.belranix.znap.core.util.FontUtils.TF_TYPE;

public class BoldTextView extends TextView {

	public BoldTextView(Context context) {
		super(context);
		initCustomFont();
	}

	public BoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}

	public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
	}

	private void initCustomFont() {
		// Skipped in the layout editor, where isInEditMode() is true, so previews render with the
		// default typeface and FontUtils is not called there.
		if (!isInEditMode()) {
			/* set typeface on this TextView, using DIN Bold */
			Typeface tf = FontUtils.getTypeface(getContext(), TF_TYPE.TF_DIN_BOLD);
			setTypeface(tf);
		}
	}

}
