/*
 * Immutable holder for a DropDownMenuCell: an optional location type plus value and label strings,
 * naming DropDownMenuCell_ as the class to build for it.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.znap.core.entity.LocationType;

public class DropDownMenuCellData implements ZnapListCell.ZnapListCellData {

    public final LocationType type;
    public final String mValue, mLabel;

    /**
     * The no-argument and type-only constructors leave label and value empty, so the cell shows
     * its delivery caption and an empty alias.
     */
    public DropDownMenuCellData() {
        this.type = null;
        this.mValue = "";
        this.mLabel = "";
    }

    public DropDownMenuCellData(LocationType type) {
        this.type = type;
        this.mValue = "";
        this.mLabel = "";
    }

    public DropDownMenuCellData(String label, String value) {
        this.type = null;
        this.mLabel = label;
        this.mValue = value;
    }

    @Override
    public Class<?> getCellClass() {
        return DropDownMenuCell_.class;
    }

}
