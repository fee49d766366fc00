/*
 * Builds the single RsApiRequestQueueManager from the application context on first use. init_ then
 * fills its context and points rsApiManager at the RsApiManager_ singleton, which ends the wait
 * loop in startRequestObject. Later calls return the same instance and ignore their context
 * argument.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RsApiRequestQueueManager_ extends RsApiRequestQueueManager {

    private Context context_;
    private static RsApiRequestQueueManager_ instance_;

    private RsApiRequestQueueManager_(Context context) {
        super(context);
        context_ = context;
    }

    public static RsApiRequestQueueManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RsApiRequestQueueManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        rsApiManager = RsApiManager_.getInstance_(context_);
    }

}
