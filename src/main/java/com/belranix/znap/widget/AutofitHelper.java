package com.belranix.znap.widget;

import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks a text view's text size until its text fits the view's width within the view's maximum
 * number of lines, never going above the size the view had when the helper was created nor below
 * MIN_TEXT_SIZE_SP.
 */
public class AutofitHelper {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private final TextView textView;
    private final float maxTextSize;
    private final float minTextSize;
    private final int maxLines;

    private AutofitHelper(TextView textView, int maxLines) {
        this.textView = textView;
        this.maxTextSize = textView.getTextSize();
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                textView.getResources().getDisplayMetrics());
        this.maxLines = maxLines;
    }

    public static AutofitHelper create(TextView view) {
        return create(view, null, 0);
    }

    /**
     * The android:maxLines of the view's attributes limits the lines; without it the text is
     * fitted on one line.
     */
    public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines}, defStyle, 0);
        int maxLines = a.getInt(0, 1);
        a.recycle();
        return new AutofitHelper(view, maxLines);
    }

    public void autofit() {
        int width = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        CharSequence text = textView.getText();
        if (width <= 0 || text == null) {
            return;
        }
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = maxTextSize;
        while (size > minTextSize && !fits(text, paint, size, width)) {
            size = Math.max(minTextSize, size - 1f);
        }
        if (size != textView.getTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        if (maxLines == 1) {
            return paint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout.getLineCount() <= maxLines;
    }
}
