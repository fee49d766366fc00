/*
 * Four receipt kinds, carried in JSON as E, C, D or P; the long names are only aliases of those
 * constants.
 */
package com.belranix.mobile.rs.component;

public enum ReceiptSpecType {
    E, C, D, P;

    public static final ReceiptSpecType ELECTRIONIC = E;
    public static final ReceiptSpecType CORPORATE = C;
    public static final ReceiptSpecType DONATION = D;
    public static final ReceiptSpecType PAPER = P;
}
