/*
 * Callback taking the BaseCellData whose change a cell should show.
 */
package com.belranix.znap.widgets.cell.v2;

public interface OnCellDataChangeListener {
    void onCellDataChange(BaseCellData baseCellData);
}
