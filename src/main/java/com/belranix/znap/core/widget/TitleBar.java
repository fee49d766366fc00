/*
 * Static helper that fills in an activity's title bar. It looks up the title text and the left and
 * right image buttons by fixed ids, which the activity's layout must contain. It sets the DIN
 * medium font and the label, and for each side it either shows an image with a click listener or
 * clears the image.
 */
package com.belranix.znap.core.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belranix.znap.core.R;
import com.belranix.znap.core.util.FontUtils;

public class TitleBar {

	public static void initTitle(Activity activity, String label,
			int imageLeftRes, int imageRightRes,
			View.OnClickListener imageLeftListener,
			View.OnClickListener imageRightListener) {

		Typeface typeDinMedium = FontUtils.getTypeface(activity, FontUtils.TF_TYPE.TF_DIN_MEDIUM);

		TextView text = (TextView) activity.findViewById(R.id.title_text_title);
		text.setTypeface(typeDinMedium);
		text.setText(label);

		//image for left
		ImageButton imageLeft = (ImageButton) activity
				.findViewById(R.id.title_image_left);

		// A resource id of 0 means no button on that side: the image is cleared and no listener is
		// attached.
		if (imageLeftRes == 0) {
			imageLeft.setImageDrawable(null);
		} else {
			imageLeft.setImageResource(imageLeftRes);
			imageLeft.setOnClickListener(imageLeftListener);
		}

		//image for right
		ImageButton imageRight = (ImageButton) activity
				.findViewById(R.id.title_image_right);

		if (imageRightRes == 0) {
			imageRight.setImageDrawable(null);
		} else {
			imageRight.setImageResource(imageRightRes);
			imageRight.setOnClickListener(imageRightListener);
		}
	}
}
