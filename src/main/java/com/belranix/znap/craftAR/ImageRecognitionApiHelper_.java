/*
 * Holds one process-wide ImageRecognitionApiHelper built lazily on the application context, so
 * every caller shares the same recognition object and the last response handler set on it. The
 * first call builds the instance with the view-change notifier swapped out, then restores the
 * previous notifier. Later calls return the stored instance and ignore their context.
 */
package com.belranix.znap.craftAR;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageRecognitionApiHelper_ extends ImageRecognitionApiHelper {
    private Context context_;
    private static ImageRecognitionApiHelper_ instance_;

    private ImageRecognitionApiHelper_(Context context) {
        context_ = context;
    }

    public static ImageRecognitionApiHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ImageRecognitionApiHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
