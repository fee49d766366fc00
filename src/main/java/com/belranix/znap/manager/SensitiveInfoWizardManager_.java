/*
 * Lazily creates a single process-wide wizard manager bound to the application context. It calls
 * initManager once, right after construction, so the subclass's maps are filled before the
 * instance is first returned.
 */
package com.belranix.znap.manager;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SensitiveInfoWizardManager_
    extends SensitiveInfoWizardManager
{

    private Context context_;
    private static SensitiveInfoWizardManager_ instance_;

    private SensitiveInfoWizardManager_(Context context) {
        context_ = context;
    }

    public static SensitiveInfoWizardManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view-change notifier is swapped for null while the instance is built,
            // then the previous one is put back, so construction runs with no notifier set.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's context, so this long-lived
            // instance does not hold on to an Activity.
            instance_ = new SensitiveInfoWizardManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        initManager();
    }

}
