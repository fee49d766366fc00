/*
 * Four adjustment result codes, each storing a name string identical to its constant name, so
 * getName() and name() agree.
 */
package com.sellatia.api.mobile.model.basket.datatype;

public enum ItemAdjustmentCode
{
    OK("OK"),
    NOT_ENOUGH_STOCK("NOT_ENOUGH_STOCK"),
    OUT_OF_STOCK("OUT_OF_STOCK"),
    UNAVAILABLE("UNAVAILABLE");

    private String name;

    public static ItemAdjustmentCode valueOf(ItemAdjustmentCode type)
    {
        return Enum.valueOf(ItemAdjustmentCode.class, type.toString());
    }

    /**
     * Uses the implicit case-sensitive valueOf(String): "OUT_OF_STOCK" maps to OUT_OF_STOCK, and
     * any other spelling throws IllegalArgumentException.
     */
    public static ItemAdjustmentCode fromValue(String v)
    {
        return valueOf(v);
    }

    ItemAdjustmentCode(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
