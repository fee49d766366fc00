/*
 * Two basket kinds, BASKET and CART, whose name field always equals the constant's own name.
 */
package com.sellatia.api.mobile.model.basket.datatype;

public enum BasketType {

    BASKET("BASKET"),
    CART("CART");

    private String name;

    public static BasketType valueOf(BasketType type) {
        return Enum.valueOf(BasketType.class, type.toString());
    }

    /**
     * Delegates to the implicit case-sensitive valueOf(String): "CART" gives CART, while "cart"
     * throws IllegalArgumentException.
     */
    public static BasketType fromValue(String v) {
        return valueOf(v);
    }

    BasketType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
