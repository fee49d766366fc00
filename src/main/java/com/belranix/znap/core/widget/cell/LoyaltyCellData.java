/*
 * Carries no values; it only names LoyaltyCell_ as the cell class.
 */
package com.belranix.znap.core.widget.cell;

public class LoyaltyCellData implements ZnapListCell.ZnapListCellData {
    @Override
    public Class<?> getCellClass() {
        return LoyaltyCell_.class;
    }
}
