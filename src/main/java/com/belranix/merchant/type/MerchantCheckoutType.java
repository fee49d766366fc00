/*
 * Three checkout modes as short codes, with readable aliases that refer to the very same
 * constants.
 */
package com.belranix.merchant.type;

public enum MerchantCheckoutType {
    NOR,
    TWO,
    THR;

    public static final MerchantCheckoutType NORMAL = NOR;
    public static final MerchantCheckoutType TWO_STEP = TWO;
    public static final MerchantCheckoutType THREE_STEP = THR;
}
