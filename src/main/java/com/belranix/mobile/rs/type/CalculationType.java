/*
 * Codes for how a charge is calculated: fixed, time-based, interactive, tax, earlier penalty or
 * shipping.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum CalculationType {
    F, // Fixed
    T, // Time base
    I, // Interactive
    X, // Taxes
    P, // Previous Penalty 
    S; // Shipping 
 
    /**
     * The aliases are static fields, not constants, so valueOf and Jackson accept only the
     * letters; for example "X" yields TAX, but "TAX" fails by default.
     */
    public static final CalculationType FIXED = F;
    public static final CalculationType TIME_BASE = T;
    public static final CalculationType INTERACTIVE = I;
    public static final CalculationType TAX = X;
    public static final CalculationType PREVIOUS_PENALTY = P;
    public static final CalculationType SHIPPING = S;
}
