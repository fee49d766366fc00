/*
 * Personal or business bank account codes; each long-named field is an alias for the same enum
 * instance, so == compares them either way.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum BankAccountType {
    P, // Personal
    B; // Business
 
    public static final BankAccountType PERSONAL = P;
    public static final BankAccountType BUSINESS = B;
}
