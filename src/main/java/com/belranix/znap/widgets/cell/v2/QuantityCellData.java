package com.belranix.znap.widgets.cell.v2;

/**
 * Quantity chosen in a QuantityCell, with the range the picker offers. A disabled cell shows
 * disabledText (for example "out of stock") instead of the quantity.
 */
public class QuantityCellData extends PowaCellData {

    /**
     * The range offered when nothing limits it: 1 to 99.
     */
    private static final long DEFAULT_MIN_QUANTITY = 1L;
    private static final long DEFAULT_MAX_QUANTITY = 99L;

    private long quantity;
    private final long minQuantity;
    private final long maxQuantity;
    private final boolean enabled;
    private final String disabledText;

    public QuantityCellData() {
        this(DEFAULT_MIN_QUANTITY, DEFAULT_MIN_QUANTITY, DEFAULT_MAX_QUANTITY);
    }

    public QuantityCellData(long quantity, long minQuantity, long maxQuantity) {
        this(quantity, minQuantity, maxQuantity, true, null);
    }

    public QuantityCellData(long quantity, long minQuantity, long maxQuantity, boolean enabled, String disabledText) {
        this.quantity = quantity;
        this.minQuantity = minQuantity;
        this.maxQuantity = maxQuantity;
        this.enabled = enabled;
        this.disabledText = disabledText;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getMinQuantity() {
        return minQuantity;
    }

    public long getMaxQuantity() {
        return maxQuantity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDisabledText() {
        return disabledText;
    }
}
