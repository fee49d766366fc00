/*
 * Supplies one shared AesStateMaintainer per process. The first getInstance_ call builds it on the
 * application context and injects the preferences and context before loading the stored key.
 */
package com.belranix.znap.delib.v4;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AesStateMaintainer_
    extends AesStateMaintainer
{

    private Context context_;
    private static AesStateMaintainer_ instance_;

    public static AesStateMaintainer_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AesStateMaintainer_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private AesStateMaintainer_(Context context) {
        context_ = context;
    }

    private void init_() {
        mAesPref = new AesPref_(context_);
        mContext = context_;
        // Runs last because it reads the stored key through mContext, which must already be set.
        initState();
    }

}
