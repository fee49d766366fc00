/*
 * One-letter payment type codes, each with a display label from getName, plus readable aliases
 * that are the same instances. POS and IN_STORE both point at P, so code comparing against either
 * treats them as one type.
 */
package com.belranix.merchant.type;

public enum PaymentType {
    P("In-Shop / POS"),
    V("Virtual Shop"),
    B("Billing"),
    I("Invoice"),
    E("eCommerce"),
    M("mCommerce"),
    C("Virtual Shopping Cart"),
    G("Gateway Proxy"),
    T("Passthrough"),
    L("Location Checkin"),
    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    A("Tag"),;

    /*
     * Instore POS payment
     */
    public static final PaymentType POS = P;
    /*
     * Virtual shopping payment
     */
    public static final PaymentType VIRTUAL_SHOPPING = V;
    /*
     * Billing payment
     */
    public static final PaymentType BILLING = B;
    /*
     * Invoice Payment
     */
    public static final PaymentType INVOICE = I;
    /*
     * ECommerce checkout
     */
    public static final PaymentType ECOMMERCE_CHECKOUT = E;
    /*
     * MCommerce checkout
     */
    public static final PaymentType MCOMMERCE_CHECKOUT = M;
    /*
     * Virtual Shopping Cart
     */
    public static final PaymentType VIRTUAL_SHOPPING_CART = C;

    /*
     * Instore POS payment
     */
    public static final PaymentType IN_STORE = P;

    /*
     * Gateway proxy
     */
    public static final PaymentType GATEWAY_PROXY = G;

    /*
     * Pass through
     */
    public static final PaymentType PASSTHROUGH = T;

    /*
     * Location Check in
     */
    public static final PaymentType LOCATION_CHECK_IN = L;

    /*
     * Tag
     */
    public static final PaymentType TAG = A;
    /**
     * Display label, separate from name(), which returns the letter: for P, name() gives "P" while
     * getName gives "In-Shop / POS".
     */
    private String name;

    private PaymentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
