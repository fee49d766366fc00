/*
 * Holds the spacer height that SpacerCell converts with convertDpToPixel and names SpacerCell_ as
 * the view to build.
 */
package com.belranix.znap.core.widget.cell;

public class SpacerCellData implements ZnapListCell.ZnapListCellData {

    public final int height;

    public SpacerCellData(final int height) {
        this.height = height;
    }

    @Override
    public Class<?> getCellClass() {
        return SpacerCell_.class;
    }
}
