/*
 * Carries the starting quantity, 1 by default, that QuantityCell.init uses in place of the
 * quantity from XML attributes.
 */
package com.belranix.znap.core.widget.cell;

public class QuantityCellData implements ZnapListCell.ZnapListCellData {

    public final int initialQuantity;

    public QuantityCellData() {
        this(1);
    }

    public QuantityCellData(final int initialQuantity) {
        this.initialQuantity = initialQuantity;
    }

    @Override
    public Class<?> getCellClass() {
        return QuantityCell_.class;
    }

}
