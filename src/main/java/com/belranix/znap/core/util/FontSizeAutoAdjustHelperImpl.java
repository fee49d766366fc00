package com.belranix.znap.core.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontSizeAutoAdjustHelperImpl {

    public static float TEXT_SIZE_ADJUST_INTERVAL = 0.5f;

    /**
     * This method will adjust the font size to fit the TextView.
     *
     * @param tv                  text view view
     * @param preferTextSize      preferred text size
     * @param noLineCount         max. number of lines
     * @param textWithNewLineSize if true, the text is measured as bold
     */
    public static float getFontSize(TextView tv, int preferTextSize, int noLineCount, boolean textWithNewLineSize) {

        // The size steps down from the preferred size by TEXT_SIZE_ADJUST_INTERVAL and is never
        // raised.
        float fontSize = preferTextSize;
        int boundWidth = tv.getMeasuredWidth() - tv.getPaddingLeft()
                - tv.getPaddingRight();

        if (boundWidth == 0) {
            // view not measured yet
            return fontSize;
        }

        Typeface font = tv.getTypeface();
        String text = tv.getText().toString();
        boolean isBold = font == null ? false : font.isBold();

        // The first pass uses a quick width estimate. The second pass starts from that result and
        // simulates word wrapping, so the returned size passes both checks.
        while (!isTextFitViewBound(fontSize, noLineCount, text,
                boundWidth, font,
                isBold || textWithNewLineSize)) {
            fontSize -= TEXT_SIZE_ADJUST_INTERVAL;
        }

        // in case we have new lines separator '\n'
        while (!isTextByWordFitViewBound(fontSize, noLineCount, text,
                boundWidth, font,
                isBold || textWithNewLineSize)) {
            fontSize -= TEXT_SIZE_ADJUST_INTERVAL;
        }

        return fontSize;
    }

    /**
     * measureTextSize is the line limit. Example: text 250px wide plus 10% is 275px, which over a
     * 100px bound is ceil(2.75) = 3 lines.
     */
    private static boolean isTextFitViewBound(float textSize,
                                              float measureTextSize, String text, int boundryWidth,
                                              Typeface font, boolean isBold) {

        Rect bound = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTypeface(font);
        textPaint.setFakeBoldText(isBold);
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), bound);
        // add a 10% margin to the measured width
        int totalTextWidth = (int) Math.ceil(bound.width() * 1.1);
        int noOfLines = (int) Math.ceil((float) totalTextWidth / (float) boundryWidth);

        return noOfLines <= measureTextSize;
    }

    private static boolean isTextByWordFitViewBound(float textSize, float maxLines,
                                                    String text, int viewBoundWidth, Typeface font, boolean isBold) {

        int charMeasured;
        int numberOfWordsInALine;
        int totalLines = 0;
        Paint p = new Paint();

        Rect bound = new Rect();
        p.setFakeBoldText(isBold);
        p.setTypeface(font);
        p.setTextSize(textSize);
        p.getTextBounds(text, 0, text.length(), bound);

        // Each pass takes as many characters as fit in the width, and at least one. A newline past
        // the chunk's first character ends the line there. Otherwise, unless the rest of the text
        // fits on this line, the pass cuts back to the last space or newline in that chunk, and that
        // separator starts the next line. If there is no separator past the chunk's first
        // character, the word is split. Empty text counts as 0 lines.
        for (int i = 0, len = text.length(); i < len; ) {
            charMeasured = Math.max(1, p.breakText(text, i, len, true, viewBoundWidth, null));
            int newLineIndex = text.substring(i, i + charMeasured).indexOf("\n", 1);
            if (newLineIndex > 0) {
                charMeasured = newLineIndex;
            } else if (i + charMeasured < len) {
                numberOfWordsInALine = Math.max(text.substring(i, i + charMeasured).lastIndexOf(" "),
                        text.substring(i, i + charMeasured).lastIndexOf("\n"));

                if (numberOfWordsInALine > 0) {
                    charMeasured = numberOfWordsInALine;
                }
            }
            i += charMeasured;
            totalLines++;
        }

        return totalLines <= maxLines;
    }
}
