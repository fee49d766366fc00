/*
 * Null and blank checks for objects, strings and collections.
 */
package com.belranix.znap.core.util;

import java.util.Collection;

public class Utils {

    public static <T> boolean isNull(T element) {
        return (element == null);
    }

    /**
     * Null or whitespace-only text counts as empty because trim strips every character up to the
     * space; "  " gives true and " a " gives false.
     */
    public static boolean isEmptyString(String s){
        boolean isBlank = Utils.isNull(s);
        if (!isBlank) {
            String temp = s.trim();
            isBlank = "".equals(temp);
        }
        return isBlank;
    }

    public static boolean isCollectionBlank(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
