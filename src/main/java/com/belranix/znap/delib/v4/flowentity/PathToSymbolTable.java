/*
 * Maps a key to a flow symbol, building the map lazily on the first lookup. Each key is a
 * qualified activity class name plus a "__start" or "__end" suffix.
 */
package com.belranix.znap.delib.v4.flowentity;

import java.util.HashMap;
import java.util.Map;

public class PathToSymbolTable {
    private static Map<String, String> pathToSymbolMap = null;

    private static void init() {
        pathToSymbolMap = new HashMap<String, String>();
        pathToSymbolMap.put("com.belranix.znap.FirstTimeActivity__start", FlowSymbol.REGISTRATION);
        pathToSymbolMap.put("com.belranix.znap.RegisterInfoActivity__end", FlowSymbol.REGISTRATION);
    }

    public static String getSymbol(String className) {
        if (null == pathToSymbolMap)
            init();

        // Unknown or null keys yield null. Both shown entries map to REGISTRATION.
        return pathToSymbolMap.containsKey(className) ? pathToSymbolMap.get(className) : null;
    }
}
