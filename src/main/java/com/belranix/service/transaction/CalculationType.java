package com.belranix.service.transaction;

/**
 * Purpose of field : Calculation Type. Valid value “F” for FIXED, “T” for TIME_BASE, “X” for
 * TAX,”I” for INTERACTIVE,”P” for PREVIOUS_PENALTY,”S”  for SHIPPING
 * 
 *
 */
public enum CalculationType {
    /**
     * Fixed
     */
    F,
    /**
     * time Based
     */
    T,
    /**
     * interactive
     */
    I,
    /**
     * Tax
     */
    X,
    
    /**
     * Previous penalty
     */
    P,
    
    /**
     * Shipping 
     */
    S;

    /**
     * The aliases share the single-letter instances, so FIXED == F and FIXED.name() is "F".
     */
    public static final CalculationType FIXED = F;

    public static final CalculationType TIME_BASE = T;

    public static final CalculationType INTERACTIVE = I;

    /**
     * Only this alias is deprecated. X itself stays usable and values() still lists it.
     */
    @Deprecated
    public static final CalculationType TAX = X;
    
    public static final CalculationType PREVIOUS_PENALTY = P;

    /**
     * Deprecating the alias leaves S in values() and valueOf("S") working.
     */
    @Deprecated
    public static final CalculationType SHIPPING = S;
    
}
