/*
 * Draws a bitmap as a circle. The constructor puts a BitmapShader on the paint. onBoundsChange
 * recomputes the shader's matrix for each new bounds, and draw fills a circle with that paint, so
 * the image shows only inside the circle. The bounds must be set before drawing for the image to
 * be placed right.
 */
package com.belranix.znap.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to the largest circle that fits the bounds, the bitmap scaled to cover
 * that circle and centered.
 */
public class CircleDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the bitmap would not reach.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float diameter = Math.min(bounds.width(), bounds.height());
        // Scales the bitmap's shorter side to the diameter so it covers the circle: with bounds
        // 100x80 and a 200x400 bitmap, the diameter is 80, the scale is 0.4, and the bitmap
        // becomes 80x160.
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Moves the scaled bitmap's center onto the bounds' center; in the example with bounds at
        // (0,0), this shifts it by 50-40=10 in x and 40-80=-40 in y.
        matrix.postTranslate(bounds.exactCenterX() - bitmap.getWidth() * scale / 2,
                bounds.exactCenterY() - bitmap.getHeight() * scale / 2);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is half the shorter side, matching the diameter used in onBoundsChange.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because nothing is drawn outside the circle.
        return PixelFormat.TRANSLUCENT;
    }
}
