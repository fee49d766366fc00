/*
 * Supplies the one shared CurrencyFormatter. The first getInstance_ call builds it with the
 * application context and wires in the shared CurrencySchemaLoader, and later calls return that
 * same object and ignore their context.
 */
package com.belranix.localization.formatter;

import android.content.Context;

import com.belranix.localization.schema.CurrencySchemaLoader_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrencyFormatter_
    extends CurrencyFormatter
{

    private static CurrencyFormatter_ instance_;

    private CurrencyFormatter_(Context context) {
        context_ = context;
    }

    public static CurrencyFormatter_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the bean is built and then restored, so construction
            // does not register with whatever notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CurrencyFormatter_(context.getApplicationContext());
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
