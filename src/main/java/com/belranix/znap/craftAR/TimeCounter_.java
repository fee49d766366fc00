/*
 * Creates a new TimeCounter on each call. With nothing to inject, rebind only replaces the stored
 * context.
 */
package com.belranix.znap.craftAR;

import android.content.Context;

public final class TimeCounter_ extends TimeCounter {
    private Context context_;

    private TimeCounter_(Context context) {
        context_ = context;
        init_();
    }

    public static TimeCounter_ getInstance_(Context context) {
        return new TimeCounter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
