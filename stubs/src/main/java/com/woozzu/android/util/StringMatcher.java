// Stand-in for the IndexableListView library (not served): section matching of list entries.
package com.woozzu.android.util;

import java.util.Locale;

public final class StringMatcher {

    private StringMatcher() {
    }

    /** True when value contains keyword, ignoring case; false when either is null. */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
