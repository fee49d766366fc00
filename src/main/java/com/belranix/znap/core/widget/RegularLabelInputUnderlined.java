/*
 * Input widget that keeps all of RegularLabelInput's behaviour but, in each constructor, replaces
 * the inner edit text's background with the underlined selector drawable once the parent
 * constructor has built the view.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belranix.znap.core.R;

public class RegularLabelInputUnderlined extends RegularLabelInput {

	public RegularLabelInputUnderlined(Context context) {
		super(context);
		setBackgroundDrawableForEditText(getResources().getDrawable(
				R.drawable.selector_edit_text_underlined));
	}

	public RegularLabelInputUnderlined(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawableForEditText(getResources().getDrawable(
				R.drawable.selector_edit_text_underlined));
	}

	public RegularLabelInputUnderlined(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundDrawableForEditText(getResources().getDrawable(
				R.drawable.selector_edit_text_underlined));
	}

}
