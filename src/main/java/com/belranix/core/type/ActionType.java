/*
 * Request, response and error markers as three-letter constants with long-named aliases.
 */
package com.belranix.core.type;

public enum ActionType {
    REQ, RES, ERR;
    
    public static final ActionType REQUEST = ActionType.REQ;
    public static final ActionType RESPONSE = ActionType.RES;
    public static final ActionType ERROR = ActionType.ERR;
}
