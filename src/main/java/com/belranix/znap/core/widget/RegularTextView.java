/*
 * Text view that switches to the DIN font from FontUtils as soon as any of its constructors
 * finishes, so views from XML and views created in code look the same.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belranix.znap.core.util.FontUtils;

public class RegularTextView extends TextView {

	public RegularTextView(Context context) {
		super(context);
		initCustomFont();
	}

	public RegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomFont();
	}

	public RegularTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomFont();
	}

	private void initCustomFont() {
		// Skipped in the layout editor preview, where no font is loaded.
		if (!isInEditMode()) {
			Typeface tf = FontUtils.getTypeface(getContext(),
					FontUtils.TF_TYPE.TF_DIN);
			setTypeface(tf);
		}
	}

}
