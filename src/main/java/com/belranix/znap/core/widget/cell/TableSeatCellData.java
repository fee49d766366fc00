package com.belranix.znap.core.widget.cell;

/**
 * Holds the data for the TableSeatCell class.
 */
public class TableSeatCellData implements ZnapListCell.ZnapListCellData {

    /**
     * Carries no fields; the cell's text is set through setTable instead.
     */
    public TableSeatCellData() {

    }

    @Override
    public Class<?> getCellClass() {
        return TableSeatCell_.class;
    }
}
