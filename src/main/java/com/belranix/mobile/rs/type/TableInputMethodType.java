/*
 * How a table is entered, as free text or a numeric range, coded F and N, with FREE_TEXT and
 * NUMERIC_RANGE as aliases.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum TableInputMethodType {
    F, // Free text
    N; // Numeric range
 
    public static final TableInputMethodType FREE_TEXT = F; 
    public static final TableInputMethodType NUMERIC_RANGE = N; 
}
