/*
 * Supplies the one shared ShoppingCartManager, created lazily and bound to the application context
 * instead of the caller's context.
 */
package com.belranix.znap.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCartManager_
    extends ShoppingCartManager
{

    private static ShoppingCartManager_ instance_;
    private Context context_;

    private ShoppingCartManager_(Context context) {
        super(context);
        context_ = context;
    }

    public static ShoppingCartManager_ getInstance_(Context context) {
        // Only the first call constructs the instance; later calls return the same instance and
        // ignore their context argument.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ShoppingCartManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
    }

}
