/*
 * Three single-letter action codes; the static fields below are aliases for the same enum
 * instances, not extra constants.
 */
package com.belranix.service.type;

public enum ActionCode {
    D,
    R,
    I;

    /**
     * Each alias is the very same instance as its letter, so ==, equals and switch treat both
     * names alike.
     */
    public static final ActionCode DO_NOT_RETRY     = D;
    public static final ActionCode RETRY            = R;
    public static final ActionCode INPUT_PARAM_ERR  = I;
}
