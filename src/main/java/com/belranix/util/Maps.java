/*
 * Provides factory methods for a new HashMap, empty or copied from another map, and for an empty
 * EnumMap keyed by the given enum class.
 */
package com.belranix.util;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates mutable maps.
 */
public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    public static <K, V> HashMap<K, V> newHashMap(Map<? extends K, ? extends V> map) {
        return new HashMap<K, V>(map);
    }

    public static <K extends Enum<K>, V> EnumMap<K, V> newEnumMap(Class<K> type) {
        return new EnumMap<K, V>(type);
    }
}
