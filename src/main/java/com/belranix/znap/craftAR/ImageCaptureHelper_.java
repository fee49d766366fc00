/*
 * Creates a new ImageCaptureHelper on each call and keeps the context. init_ has nothing to
 * inject, so rebind only swaps the stored context.
 */
package com.belranix.znap.craftAR;

import android.content.Context;

public final class ImageCaptureHelper_ extends ImageCaptureHelper {
    private Context context_;

    private ImageCaptureHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static ImageCaptureHelper_ getInstance_(Context context) {
        return new ImageCaptureHelper_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
