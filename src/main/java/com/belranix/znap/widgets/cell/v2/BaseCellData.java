package com.belranix.znap.widgets.cell.v2;

/**
 * Cell model that tells its registered listener when the view should refresh.
 */
public interface BaseCellData {

    //register listener here
    void setOnCellDataChangeListener(OnCellDataChangeListener onCellDataChangeListener);

    //notify UI update when data is change.
    void notifyUpdateUi();
}
