/*
 * Reads App2App parameters from an incoming URI and builds return URLs that carry a result back to
 * the caller. Most getters read one query parameter through parseURL and return null when the URL
 * or parameter is missing. getFunction instead takes the character just before the first question
 * mark. The createReturnURL overloads append either currency and amount, or a status flag, as
 * extra query parameters.
 */
package com.belranix.znap.demo;

import android.net.Uri;

import com.belranix.util.Preconditions;
import com.belranix.znap.core.util.FormatUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class App2AppUtils {

    public static final String INTENT_NAME_ENTITY = "intentApp2AppEntity";
    public static final String INTENT_NAME_AMOUNT = "INTENT_NAME_AMOUNT";
    public static final String INTENT_NAME_CURRENCY = "INTENT_NAME_CURRENCY";

    private App2AppUtils() {
    }

    // KEY n
    public static String getApplicationName(String URL) {
        return parseURL(URL, "n");
    }

    // KEY r
    public static String getReturnURL(String URL) {
        return parseURL(URL, "r");
    }

    // KEY q
    public static String getQRLabel(String URL) {
        return parseURL(URL, "q");
    }

    // KEY : wi
    public static String getWebIdentifier(String URL) {
        return parseURL(URL, "wi");
    }

    // Before ? previous last char e.g. /a?
    public static Character getFunction(String URL) {
        int questionMarkPos = URL.indexOf("?");
        Preconditions.checkState(questionMarkPos > 0);

        char function = URL.charAt(questionMarkPos - 1);
        return function;
    }


    // Key a
    public static Character getAction(String URL) {
        String actionChar = parseURL(URL, "a");
        // A present action of any length other than one fails the check, including an empty "a=".
        // An absent action yields null.
        Preconditions.checkState(actionChar == null || actionChar.length() == 1);
        return actionChar == null ? null : actionChar.charAt(0);
    }

    // KEY t
    public static String getToken(String URL) {
        return parseURL(URL, "t");
    }

    // KEY i
    public static String getInvoiceReference(String URL) {
        return parseURL(URL, "i");
    }

    public static String parseURL(String URL, String key) {
        return URL == null ? null : Uri.parse(URL).getQueryParameter(key);
    }

    public static String parseFunctionFromURL(String URL) {
        // Returns the whole last path segment, unlike getFunction, which returns a single
        // character.
        return URL == null ? null : Uri.parse(URL).getLastPathSegment();
    }

    public static String createReturnURL(String returnURL, Currency paymentCurrency, BigDecimal amount) {

        boolean isQuerySymbol = returnURL.indexOf('?') > 0;
        returnURL = returnURL.concat(isQuerySymbol ? "&" : "?");

        returnURL = returnURL.concat("c=" + paymentCurrency.getCurrencyCode() + "&" +
                "a=" + FormatUtils.formatAmount(amount, 2));

        return returnURL;
    }

    /**
     * Adds the status as s=s or s=f, as one more query parameter.
     */
    public static String createReturnURL(String returnURL, boolean isSucceeded) {

        boolean isQuerySymbol = returnURL.indexOf('?') > 0;
        returnURL = returnURL.concat(isQuerySymbol ? "&" : "?");

        returnURL = returnURL.concat("s=");
        returnURL =
                isSucceeded ?
                        returnURL.concat("s") :
                        returnURL.concat("f");
        return returnURL;
    }
}
