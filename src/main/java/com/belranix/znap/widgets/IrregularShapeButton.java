/*
 * Image button that ignores touches on fully transparent pixels of its bitmap, so only the visible
 * shape reacts. The bitmap is captured when the view attaches to a window. Each touch is mapped
 * back through the image matrix and the drawable bounds into bitmap pixel coordinates before the
 * alpha test.
 */
package com.belranix.znap.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Detects if clicks are on a transparent pixel or a colored one.
 */
public class IrregularShapeButton extends ImageButton {

	private Bitmap bitmap;

	public IrregularShapeButton(Context context) {
		super(context);
	}

	public IrregularShapeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IrregularShapeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (getDrawable() instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		} else {
			// Any drawable that is neither a BitmapDrawable nor a StateListDrawable whose current
			// state is a BitmapDrawable fails this cast.
			bitmap = ((BitmapDrawable) ((StateListDrawable) getDrawable()).getCurrent()).getBitmap();
		}
	}

	@Override
	public final boolean dispatchTouchEvent(final MotionEvent event) {
		// Padding is removed first because the image matrix acts inside the padded content area.
		float[] point = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		inverse.mapPoints(point);
		Rect bounds = getDrawable().getBounds();
		// Scales drawable units to bitmap pixels; for example, bounds width 200, bitmap width 100
		// and a point at 150 give x = 75.
		int x = (int) Math.floor((point[0] - bounds.left) * bitmap.getWidth() / bounds.width());
		int y = (int) Math.floor((point[1] - bounds.top) * bitmap.getHeight() / bounds.height());

		// Only a point inside the bitmap that lands on an alpha-0 pixel returns false; points
		// outside the bitmap still go to the normal touch handling.
		return x >= 0 && y >= 0 && bitmap.getWidth() > x && bitmap.getHeight() > y
				&& Color.alpha(bitmap.getPixel(x, y)) == 0 ? false : super.dispatchTouchEvent(event);
	}
}
