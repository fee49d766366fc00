/*
 * Builds a currency's display text from the symbol in its localization schema and a
 * caller-supplied label.
 */
package com.belranix.znap.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.belranix.localization.formatter.CurrencyFormatter_;
import com.belranix.localization.schema.currency.CurrencySchema;

import java.util.Currency;

public final class ZnapCurrencyUtils {

    public static final String getDisplayName(Context context, String currencyCode, String currencyLabel) {

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency.
        CurrencySchema currencySchema = CurrencyFormatter_.getInstance_(context).getCurrencySchema(Currency.getInstance(currencyCode));

        String symbol;
        // The prefix is used when it is non-empty and the suffix otherwise; a prefix of "HK$" with
        // the label "Hong Kong Dollar" gives "HK$ - Hong Kong Dollar".
        if(!TextUtils.isEmpty(currencySchema.getPrefix()))
            symbol = currencySchema.getPrefix();
        else
            symbol = currencySchema.getSuffix();

        return symbol + " - " + currencyLabel;
    }

    public static final String getDisplayName(Context context, Currency currency, String currencyLabel) {
        // Currency.toString returns the ISO code, so this call delegates to the code-based
        // overload.
        return getDisplayName(context, currency.toString(), currencyLabel);
    }
}
