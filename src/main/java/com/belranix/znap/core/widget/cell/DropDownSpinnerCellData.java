/*
 * Holds the items, an optional label and whether the items are accounts, for a
 * DropDownSpinnerCell, and names DropDownSpinnerCell_ as the cell to build.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.component.AccountDetail;

import java.util.List;

public class DropDownSpinnerCellData implements ZnapListCell.ZnapListCellData {
    public final List<?> mListItems;
    public final String label;
    public final Boolean isAccount;

    public DropDownSpinnerCellData(List<?> items) {
        mListItems = items;
        // Only the first item's class is checked: a non-empty list whose first element is an
        // AccountDetail or a subclass counts as an account list, while a null or empty list does
        // not.
        isAccount = !(items == null || items.size() <= 0) && AccountDetail.class.isAssignableFrom(items.get(0).getClass());
        this.label = null;
    }

    public DropDownSpinnerCellData(List<?> items, String label) {
        mListItems = items;
        isAccount = !(items == null || items.size() <= 0) && AccountDetail.class.isAssignableFrom(items.get(0).getClass());
        this.label = label;
    }

    @Override
    public Class<?> getCellClass() {
        return DropDownSpinnerCell_.class;
    }
}
