/*
 * Provides one lazily created PasscodeHelper_ per process, holding the application context rather
 * than the caller's context.
 */
package com.belranix.znap.helpers;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasscodeHelper_
    extends PasscodeHelper
{

    private Context context_;
    /**
     * Static, so the first getInstance_ call fixes the instance for every later caller.
     */
    private static PasscodeHelper_ instance_;

    private PasscodeHelper_(Context context) {
        context_ = context;
    }

    public static PasscodeHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current during construction, so setup here cannot attach a listener
            // to an activity that is in the middle of onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Later calls with other contexts return this same instance.
            instance_ = new PasscodeHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
