/*
 * Holds the mutable text and isVS flag of a description row, and names ExpandableDescriptionCell_
 * as the view to build for it.
 */
package com.belranix.znap.core.widget.cell;

public class ExpandableDescriptionCellData implements ZnapListCell.ZnapListCellData {
    public String desc;
    public Boolean isVS;

    public ExpandableDescriptionCellData(String desc, Boolean isVS) {
        this.desc = desc; this.isVS = isVS;
    }

    @Override
    public Class<?> getCellClass() {
        return ExpandableDescriptionCell_.class;
    }
}
