/*
 * Pager title strip whose constructors set the text size and spacing from dimension resources,
 * then restyle the current page's title with a blue color and the DIN typeface.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerTitleStrip;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belranix.znap.R;
import com.belranix.znap.core.util.FontUtils;

import java.lang.reflect.Field;

public class CustomPagerTitleStrip extends PagerTitleStrip {
	public CustomPagerTitleStrip(Context context) {
		super(context);
		setTextSize();
		setTextSpacing();
		setCurrentItemColorAndTypeface();
	}

	public CustomPagerTitleStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize();
		setTextSpacing();
		setCurrentItemColorAndTypeface();
	}

	private void setCurrentItemColorAndTypeface() {
		try {

			// Gets the parent's private current-title TextView through reflection. The lookup
			// starts from the runtime class's direct superclass, so it reaches PagerTitleStrip's
			// field only for an instance of exactly this class.
			Field textViewField = getClass().getSuperclass()
					.getDeclaredField("mCurrText");
			textViewField.setAccessible(true);
			TextView textView = (TextView) textViewField.get(this);
			textView.setTextColor(getResources().getColor(
					R.color.color_text_blue));
			Typeface tf = FontUtils.getTypeface(getContext(),
					FontUtils.TF_TYPE.TF_DIN);
			textView.setTypeface(tf);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	private void setTextSize() {
		// getDimension already returns pixels, so the unit is PX to avoid scaling the value twice.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.cell_text_size_medium));
	}

	private void setTextSpacing() {
		setTextSpacing((int) getResources().getDimension(R.dimen.category_title_pager_spacing));
	}

}
