/*
 * Wraps a list of items for ListCell, keeping it by reference, and names ListCell_ as the cell
 * class.
 */
package com.belranix.znap.core.widget.cell;

import java.util.ArrayList;

public class ListCellData<T> implements ZnapListCell.ZnapListCellData {

    public final ArrayList<T> list;

    public ListCellData(ArrayList<T> arr) {
        this.list = arr;
    }

    @Override
    public Class<?> getCellClass() {
        return ListCell_.class;
    }
}
