/*
 * Keeps a single LocationManager_, built on first request from the application context. init_
 * copies that context into the inherited mContext field before the instance is returned.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationManager_
    extends LocationManager
{

    private Context context_;
    private static LocationManager_ instance_;

    private LocationManager_(Context context) {
        context_ = context;
    }

    public static LocationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored instead of the caller's, so the long-lived
            // instance does not hold on to a caller's activity context.
            instance_ = new LocationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

}
