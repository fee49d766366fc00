/*
 * Carries the text for an InfoCell and points getCellClass at InfoCell_, which builds that cell.
 */
package com.belranix.znap.core.widget.cell.tx;

import com.belranix.znap.core.widget.cell.ZnapListCell;

public class InfoCellData implements ZnapListCell.ZnapListCellData {

    public final String info;

    public InfoCellData(String info) {
        this.info = info;
    }

    @Override
    public Class<?> getCellClass() {
        return InfoCell_.class;
    }

}
