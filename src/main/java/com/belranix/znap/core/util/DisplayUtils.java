/*
 * Converts dp values to pixels and to sp using the context's display metrics.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import static com.belranix.util.Preconditions.checkArgument;
import static com.belranix.util.Preconditions.checkNotNull;

public class DisplayUtils {

    /**
     * A dp of 0 returns 0 without touching the context, and a negative dp fails checkArgument.
     * Otherwise the value is scaled by the density and rounded half up by adding 0.5 before
     * truncating: for example, 3dp at density 1.5 gives 4.5 + 0.5, which is 5.
     */
    public static int convertDpToPixel(Context context, int dp) {
        int result = 0;

        if (dp != 0) {
            checkNotNull(context, "Context can't be null!!! Context "
                    + " is required to convert value to pixels.");
            checkArgument(dp > 0, "Value to "
                    + " convert should be greater than zero!!!");
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            result = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) + 0.5f);
        }

        return result;
    }

    public static float convertDpToSp(Context context, int dp) {
        float result;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Dividing by scaledDensity removes the user's font scale. For example, 10dp at density 2
        // with scaledDensity 2.6 gives 20 / 2.6, about 7.69sp.
        result = dp * metrics.density / metrics.scaledDensity;
        return result;
    }
}
