/*
 * Label and checked state for a ToggleButtonCell, both nullable; getCellClass names
 * ToggleButtonCell_, the class createCell builds for it.
 */
package com.belranix.znap.core.widget.cell;

public class ToggleButtonCellData implements ZnapListCell.ZnapListCellData {
    public final Boolean mIsChecked;
    public final String mLabel;

    public ToggleButtonCellData(String label, Boolean isChecked) {
        this.mIsChecked = isChecked;
        this.mLabel = label;
    }

    @Override
    public Class<?> getCellClass() {
        return ToggleButtonCell_.class;
    }
}
