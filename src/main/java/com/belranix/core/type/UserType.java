/*
 * User tiers as the single letters P, B and T, each also reachable through a descriptive alias
 * constant.
 */
package com.belranix.core.type;

public enum UserType {

    /**
     * Premium user.
     */
    P,
    /**
     * Basic user.
     */
    B,
    /**
     * Pre-register user.
     */
    T;
    
    public final static UserType PREMIUM = P;
    public final static UserType BASIC = B;
    public final static UserType PRE_REGISTER = T;
}
