package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.Location;

import java.util.List;

/**
 * Holds the data for the StoreLocationCell class.
 */
public class StoreLocationCellData implements ZnapListCell.ZnapListCellData {

    /**
     * the store locations for every store alias
     */
    public final List<Location> list;

    /**
     * Kept as passed, not copied; changes made before the cell binds its views still appear.
     */
    public StoreLocationCellData(List<Location> list) {
        this.list = list;
    }

    @Override
    public Class<?> getCellClass() {
        return StoreLocationCell_.class;
    }
}
