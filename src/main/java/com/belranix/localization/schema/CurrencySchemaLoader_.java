/*
 * Holds the one shared CurrencySchemaLoader, built on the first getInstance_ call with the
 * application context.
 */
package com.belranix.localization.schema;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencySchemaLoader_
    extends CurrencySchemaLoader
{

    private static CurrencySchemaLoader_ instance_;

    private CurrencySchemaLoader_(Context context) {
        context_ = context;
    }

    public static CurrencySchemaLoader_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CurrencySchemaLoader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // context must be set before reload, which opens the raw resource through it. As a result,
        // the schema index is ready when getInstance_ first returns.
        context = context_;
        reload();
    }

    private Context context_;

}
