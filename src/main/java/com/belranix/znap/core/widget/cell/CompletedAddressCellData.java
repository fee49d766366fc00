/*
 * Holds the address alias that CompletedAddressCell shows, and getCellClass names
 * CompletedAddressCell_ as the view class to create for it.
 */
package com.belranix.znap.core.widget.cell;

/**
 * @see CompletedAddressCell_
 */
public class CompletedAddressCellData implements ZnapListCell.ZnapListCellData {

    public String mAddressAlias;

    public CompletedAddressCellData(String addressAlias) {
        mAddressAlias = addressAlias;
    }

    @Override
    public Class<?> getCellClass() {
        return CompletedAddressCell_.class;
    }

}
