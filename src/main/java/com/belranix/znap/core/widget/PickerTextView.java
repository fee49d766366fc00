/*
 * A text view styled as a dropdown picker: a border background, a dropdown icon on the right,
 * vertically centred text and a small left padding. Each constructor applies this after the base
 * setup, except in the layout editor.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import com.belranix.znap.core.R;

public class PickerTextView extends RegularTextView {

	public PickerTextView(Context context) {
		super (context);
		initLayout(context);
	}
	
	public PickerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public PickerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	protected void initLayout(Context context) {
		if (!this.isInEditMode()) {
			int sdk = android.os.Build.VERSION.SDK_INT;
			// setBackground only exists from Jelly Bean (API 16), so older devices use
			// setBackgroundDrawable.
			if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
				setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_bg));
			} else {
				setBackground(context.getResources().getDrawable(R.drawable.border_bg));
			}
			setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown, 0);
			setGravity(Gravity.CENTER_VERTICAL);
			// The top, right and bottom padding are set to 0, replacing any padding from XML.
			setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_text_small), 0, 0 , 0);
		} 
	}

}
