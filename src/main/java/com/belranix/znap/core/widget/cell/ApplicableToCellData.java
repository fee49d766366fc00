/*
 * Holds the account types that an ApplicableToCell shows as icons.
 */
package com.belranix.znap.core.widget.cell;

import com.belranix.mobile.rs.type.AccountType;

import java.util.List;

public class ApplicableToCellData implements ZnapListCell.ZnapListCellData {
    
    public final List<AccountType> accountTypes;
    
    public ApplicableToCellData(List<AccountType> accountTypes) {
        // The list reference is kept as passed, so changes made to that list before a cell's
        // init() runs show up in that cell.
        this.accountTypes = accountTypes;
    }

    @Override
    public Class<?> getCellClass() {
        return ApplicableToCell_.class;
    }
}
