/*
 * Holds the single CyberSourceTMManager instance, created on the first call with the application
 * context and reused afterwards, so its risk-failure count lasts for the whole process.
 */
package com.belranix.znap.manager;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CyberSourceTMManager_
    extends CyberSourceTMManager
{

    private Context context_;
    private static CyberSourceTMManager_ instance_;

    private CyberSourceTMManager_(Context context) {
        context_ = context;
    }

    public static CyberSourceTMManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CyberSourceTMManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Supplies the context used to look up the session id and to make profiling requests.
        context = context_;
    }

}
