/*
 * Mutable holder for the date shown by a DueDateCell, naming DueDateCell_ as the cell to build for
 * it; the date may be null.
 */
package com.belranix.znap.core.widget.cell;

import java.util.Date;

public class DueDateCellData implements ZnapListCell.ZnapListCellData {

    public Date date;

    public DueDateCellData(Date date) {
        this.date = date;
    }

    @Override
    public Class<?> getCellClass() {
        return DueDateCell_.class;
    }
}
