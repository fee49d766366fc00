/*
 * Contract for objects that gather name-value pairs one at a time and hand them back as a list.
 */
package com.belranix.core;

import java.util.List;

public interface NameValuePairContainer {
    void addNameValuePair(String name, String value);
    List<NameValuePair> getNameValuePairs();
}
