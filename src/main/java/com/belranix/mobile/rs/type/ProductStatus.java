/*
 * Product availability: active, out of stock or unavailable; unavailable is coded N, so
 * UNAVAILABLE points at N, not U.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ProductStatus {
    A, // Active
    O, // Out of stock
    N; // Unavailable
 
    public static final ProductStatus ACTIVE = A; 
    public static final ProductStatus OUT_OF_STOCK = O; 
    public static final ProductStatus UNAVAILABLE = N; 
}
