/*
 * One-letter codes that group account kinds; CREDIT_CARD and ACH are aliases for C and A, and
 * Jackson reads and writes only the letters.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum AccountTypeGroup {
    C, // Credit Card
    A; // ACH
 
    public static final AccountTypeGroup CREDIT_CARD = C;
    public static final AccountTypeGroup ACH = A;
}
