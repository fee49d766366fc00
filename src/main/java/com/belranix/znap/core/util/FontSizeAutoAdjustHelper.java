/*
 * Declares one method that picks a text size from a sorted array of sizes, given a line limit, a
 * typeface and the text.
 */
package com.belranix.znap.core.util;

import android.graphics.Typeface;

public interface FontSizeAutoAdjustHelper {
    int getTextSize(int[] sortedTextSizes, int maxLine, Typeface typeface,
                    String text);
}
