/*
 * Keeps one BitmapManager for the process, created lazily on the first getInstance_ call.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BitmapManager_
    extends BitmapManager
{

    private Context context_;
    private static BitmapManager_ instance_;

    private BitmapManager_(Context context) {
        context_ = context;
    }

    /**
     * One manager, and so one image cache, for the whole app; later calls ignore their context.
     */
    public static BitmapManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the manager is built, so nothing it sets up registers
            // with the caller's view-change notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context, which outlives any single activity.
            instance_ = new BitmapManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
