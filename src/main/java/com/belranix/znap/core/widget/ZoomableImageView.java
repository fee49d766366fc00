/*
 * Touch handling and drawing share the zoom and offset fields. The scale detector multiplies zoom,
 * one-finger moves add to the offsets, and onDraw clamps the offsets and turns both into a matrix
 * on every draw. setImageBitmap resets all three, so each new bitmap starts fitted and centered.
 */
package com.belranix.znap.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap fitted to the view, which the user can zoom with two fingers (from the fitted
 * size up to MAX_ZOOM times) and drag while zoomed. The image never leaves the view's edges.
 */
public class ZoomableImageView extends View {

    private static final float MAX_ZOOM = 4f;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap photoBitmap;
    /**
     * Multiplier on the fitted scale. onScale keeps it between 1 and MAX_ZOOM, and 1 means the
     * bitmap exactly fits the view.
     */
    private float zoom = 1f;
    /**
     * Shift of the image's center from the view's center, in view pixels. onDraw clamps both
     * values before using them.
     */
    private float offsetX, offsetY;
    /**
     * Last pointer position, so each move adds only the distance covered since the previous event.
     */
    private float lastX, lastY;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: zoom 3.5 with a factor of 1.2 gives 4.2, which is clamped to 4. A
                // pinch-in stops at 1, the fitted size.
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        photoBitmap = bitmap;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger and no pinch running, so finger motion
                // during a pinch does not also drag the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When a finger lifts, tracking moves to a finger that stays down (index 1 if
                // index 0 lifted, else 0). Otherwise the next move would jump by the gap between
                // the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            default:
                break;
        }
        // While zoomed the view keeps the gesture, so a pager around it does not page away.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photoBitmap == null || photoBitmap.isRecycled()) {
            return;
        }
        // Example: a 1000x500 bitmap in a 500x500 view gives fit = min(0.5, 1) = 0.5, so at zoom 1
        // it is drawn at 500x250.
        float fit = Math.min((float) getWidth() / photoBitmap.getWidth(), (float) getHeight() / photoBitmap.getHeight());
        float scale = fit * zoom;
        float w = photoBitmap.getWidth() * scale;
        float h = photoBitmap.getHeight() * scale;
        // Centered when smaller than the view, otherwise kept from showing a gap at an edge.
        offsetX = w <= getWidth() ? 0 : Math.max((getWidth() - w) / 2, Math.min((w - getWidth()) / 2, offsetX));
        offsetY = h <= getHeight() ? 0 : Math.max((getHeight() - h) / 2, Math.min((h - getHeight()) / 2, offsetY));
        // The matrix scales first, then translates by the centering gap plus the clamped offset.
        // In the example above at zoom 2, w = 1000, so offsetX is held within -250 to 250 and
        // offsetY is 0.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - w) / 2 + offsetX, (getHeight() - h) / 2 + offsetY);
        canvas.drawBitmap(photoBitmap, matrix, paint);
    }
}
