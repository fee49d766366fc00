/*
 * Carries the single mutable final-destination flag for a row, and names FinalDestinationCell_ as
 * its view class.
 */
package com.belranix.znap.core.widget.cell;

public class FinalDestinationCellData implements ZnapListCell.ZnapListCellData {
    public boolean isFinalDestination = false;

    public FinalDestinationCellData(boolean isFinalDestination) {
        this.isFinalDestination = isFinalDestination;
    }

    @Override
    public Class<?> getCellClass() {
        return FinalDestinationCell_.class;
    }
}
