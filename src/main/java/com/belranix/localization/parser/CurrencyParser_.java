/*
 * Holds the one shared CurrencyParser. It is created on the first getInstance_ call with the
 * application context and given the shared CurrencySchemaLoader, and later calls return it and
 * ignore their context.
 */
package com.belranix.localization.parser;

import android.content.Context;

import com.belranix.localization.schema.CurrencySchemaLoader_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyParser_
    extends CurrencyParser
{

    private static CurrencyParser_ instance_;

    private CurrencyParser_(Context context) {
        context_ = context;
    }

    public static CurrencyParser_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived
            // singleton does not hold onto a shorter-lived context.
            instance_ = new CurrencyParser_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        csLoader = CurrencySchemaLoader_.getInstance_(context_);
    }

    private Context context_;

}
