/*
 * Wires a CraftARManager by hand: each instance gets a new sampler and the shared recognition
 * helper, then runs init so the sampler reports to it. rebind repeats this wiring with a new
 * context.
 */
package com.belranix.znap.craftAR;

import android.content.Context;

public final class CraftARManager_ extends CraftARManager {
    private Context context_;

    private CraftARManager_(Context context) {
        context_ = context;
        init_();
    }

    public static CraftARManager_ getInstance_(Context context) {
        return new CraftARManager_(context);
    }

    private void init_() {
        scannedImageSampler = ScannedImageSampler_.getInstance_(context_);
        imageRecognitionApiHelper = ImageRecognitionApiHelper_.getInstance_(context_);
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
