/*
 * Key for sorting products: hot, price or newest; HOT_PRODUCT, PRICE and NEW alias H, P and N.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum ProductSortKey {
    H, // Hot products 
    P, // Price 
    N; // New
 
    public static final ProductSortKey HOT_PRODUCT = H; 
    public static final ProductSortKey PRICE = P; 
    public static final ProductSortKey NEW = N; 
}
