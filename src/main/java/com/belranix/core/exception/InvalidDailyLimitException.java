/*
 * Checked exception for a rejected daily limit that can carry name-value details for the handler.
 * The overflow and underflow exceptions extend it and share this list.
 */
package com.belranix.core.exception;

import com.belranix.core.NameValuePair;
import com.belranix.core.NameValuePairContainer;

import java.util.ArrayList;
import java.util.List;

public class InvalidDailyLimitException
        extends Exception
        implements NameValuePairContainer {
    private static final long serialVersionUID = 811396566926615568L;
    private List<NameValuePair> nameValuePairs;

    public InvalidDailyLimitException() {
    }

    public InvalidDailyLimitException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidDailyLimitException(String message) {
        super(message);
    }

    public InvalidDailyLimitException(Throwable cause) {
        super(cause);
    }

    public List<NameValuePair> getNameValuePairs() {
        return nameValuePairs;
    }

    /**
     * Creates the list lazily, so getNameValuePairs returns null until the first pair is added;
     * pairs are appended in call order and duplicates are kept.
     */
    public void addNameValuePair(String key, String value) {
        if (nameValuePairs == null) {
            nameValuePairs = new ArrayList<NameValuePair>();
        }
        nameValuePairs.add(new NameValuePair(key, value));
    }
}
