/*
 * A labelled input whose edit text masks its characters as a password. Every constructor calls
 * init after the base setup, and the custom font is skipped in the layout editor.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.belranix.znap.core.util.FontUtils;

public class PasswordLabelInput extends PowaLabelInput {

	public PasswordLabelInput(Context context) {
		super(context);
		init();
	}

	public PasswordLabelInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PasswordLabelInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
		// isInEditMode is true in the layout preview, where only the masking is applied.
		if (!this.isInEditMode()) {
			Typeface tf = FontUtils.getTypeface(getContext(), FontUtils.TF_TYPE.TF_DIN);
			getEditText().setTypeface(tf);
		}

	}
	
	
}
