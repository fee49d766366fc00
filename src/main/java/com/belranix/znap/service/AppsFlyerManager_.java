/*
 * Builds the shared AppsFlyerManager: the first getInstance_ call creates it and runs its setup,
 * and later calls return that same object.
 */
package com.belranix.znap.service;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppsFlyerManager_
    extends AppsFlyerManager
{

    private Context context_;
    private static AppsFlyerManager_ instance_;

    private AppsFlyerManager_(Context context) {
        context_ = context;
    }

    public static AppsFlyerManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the one passed in, so the singleton
            // holds no Activity.
            instance_ = new AppsFlyerManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        initSDK();
    }

}
