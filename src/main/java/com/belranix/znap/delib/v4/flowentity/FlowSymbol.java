/*
 * String constants naming flows, with "undefined" as the fallback symbol.
 */
package com.belranix.znap.delib.v4.flowentity;

public class FlowSymbol {
    public static final String DEFEAULT_FLOW_SYMBOL = "undefined";

    public static final String REGISTRATION = "registration";
    public static final String ADD_ADDRESS = "addAddress";
}
