/*
 * Builds a ScannedImageSampler on each call, with its own timer and capture helper created from
 * the same context. rebind stores a new context and creates both again, so any earlier timer state
 * is lost.
 */
package com.belranix.znap.craftAR;

import android.content.Context;

public final class ScannedImageSampler_ extends ScannedImageSampler {

    private Context context_;

    private ScannedImageSampler_(Context context) {
        context_ = context;
        init_();
    }

    public static ScannedImageSampler_ getInstance_(Context context) {
        return new ScannedImageSampler_(context);
    }

    private void init_() {
        context = context_;
        timeCounter = TimeCounter_.getInstance_(context_);
        imageCaptureHelper = ImageCaptureHelper_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
