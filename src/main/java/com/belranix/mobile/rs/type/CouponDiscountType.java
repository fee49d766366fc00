/*
 * How a coupon discounts: flat rate, fixed amount, bulk or free.
 */
package com.belranix.mobile.rs.type;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum CouponDiscountType {
    R, // Flat rate discount 
    A, // Fix amount
    B, // Bulk
    F; // Free

    /**
     * FLAT_RATE maps to R and FIX_AMOUNT to A, so the letters do not follow the alias initials;
     * check this mapping before adding codes.
     */
    public static final CouponDiscountType FLAT_RATE = R;
    public static final CouponDiscountType FIX_AMOUNT = A;
    public static final CouponDiscountType BULK = B;
    public static final CouponDiscountType FREE = F;
}
