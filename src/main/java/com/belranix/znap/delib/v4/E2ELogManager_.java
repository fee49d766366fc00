/*
 * Supplies the single shared E2ELogManager. getInstance_ creates the instance on the first call
 * and binds it to the application context. init_ then sets the context and the FlowIdManager
 * singleton before calling initRequestId, so the counter loads only after its dependencies exist.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class E2ELogManager_
    extends E2ELogManager
{

    private Context context_;
    private static E2ELogManager_ instance_;

    private E2ELogManager_(Context context) {
        context_ = context;
    }

    public static E2ELogManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new E2ELogManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        flowIdManager = FlowIdManager_.getInstance_(context_);
        initRequestId();
    }

}
