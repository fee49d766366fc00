/*
 * Creates one FlowIdManager_ on first request, bound to the application context, and returns that
 * same instance to every later caller. init_ has nothing to set.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlowIdManager_
    extends FlowIdManager
{

    private Context context_;
    private static FlowIdManager_ instance_;

    private FlowIdManager_(Context context) {
        context_ = context;
    }

    public static FlowIdManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is cleared during construction, so nothing built then
            // attaches to a screen's notifier. The caller's notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FlowIdManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
