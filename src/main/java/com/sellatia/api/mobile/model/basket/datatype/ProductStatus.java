/*
 * Three single-letter status constants; the named aliases are plain static fields, so
 * valueOf("ACTIVE") throws and values() lists only A, O and N.
 */
package com.sellatia.api.mobile.model.basket.datatype;

public enum ProductStatus
{
    A,
    O,
    N;
    
    // Active
    public static final ProductStatus ACTIVE = A;
    
    // Out-Of-Stock 
    public static final ProductStatus OUT_OF_STOCK = O;
    
    // Unavailable
    public static final ProductStatus UNAVAILABLE = N;
}
