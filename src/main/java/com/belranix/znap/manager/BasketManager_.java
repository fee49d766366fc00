/*
 * Creates the single BasketManager instance on the first call, bound to the application context,
 * and returns that same instance afterwards; context arguments passed on later calls are ignored.
 */
package com.belranix.znap.manager;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasketManager_
    extends BasketManager
{

    private Context context_;
    private static BasketManager_ instance_;

    private BasketManager_(Context context) {
        context_ = context;
    }

    public static BasketManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BasketManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Copies the context into the inherited field that BasketManager uses for its tasks and
        // animations.
        context = context_;
    }

}
