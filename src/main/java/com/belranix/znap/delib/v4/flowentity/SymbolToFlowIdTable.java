/*
 * Lazily builds and queries a map from flow symbol to flow id. Despite its parameter name,
 * getFlowId expects a symbol such as REGISTRATION, which maps to 0.
 */
package com.belranix.znap.delib.v4.flowentity;

import java.util.HashMap;
import java.util.Map;

public class SymbolToFlowIdTable {
    private static Map<String, Integer> symbolToFlodIdMap = null;

    private static void init() {
        symbolToFlodIdMap = new HashMap<String, Integer>();
        symbolToFlodIdMap.put(FlowSymbol.REGISTRATION, 0);
    }

    public static Integer getFlowId(String className) {
        if (null == symbolToFlodIdMap)
            init();

        // Unknown symbols yield null rather than a default id.
        return symbolToFlodIdMap.containsKey(className) ? symbolToFlodIdMap.get(className) : null;
    }

}
