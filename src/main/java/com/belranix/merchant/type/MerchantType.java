/*
 * Two merchant type codes, S and V, carrying no other data.
 */
package com.belranix.merchant.type;

public enum MerchantType {

    S,

    V;

}
